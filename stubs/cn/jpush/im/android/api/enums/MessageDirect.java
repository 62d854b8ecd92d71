/*
 * Stand-in for JMessage's cn.jpush.im.android.api.enums.MessageDirect (Jiguang IM SDK), which no
 * public registry serves. Whether a message was sent by the local user or received.
 */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send,
    receive
}
