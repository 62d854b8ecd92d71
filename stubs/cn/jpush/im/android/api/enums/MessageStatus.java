/*
 * Stand-in for JMessage's cn.jpush.im.android.api.enums.MessageStatus (Jiguang IM SDK), which no
 * public registry serves. Where a message is in its life: created, being sent, sent or failed,
 * or received.
 */
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created,
    send_going,
    send_success,
    send_fail,
    receive_success
}
