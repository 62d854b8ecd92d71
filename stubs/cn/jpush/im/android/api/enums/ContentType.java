/*
 * Stand-in for JMessage's cn.jpush.im.android.api.enums.ContentType (Jiguang IM SDK), which no
 * public registry serves. The kinds of message content (constant names as in the SDK).
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text,
    image,
    voice,
    video,
    file
}
