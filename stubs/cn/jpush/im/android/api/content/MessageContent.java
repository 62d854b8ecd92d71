/*
 * Stand-in for JMessage's cn.jpush.im.android.api.content.MessageContent (Jiguang IM SDK), which no
 * public registry serves. The body of a message; each kind says its ContentType.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {

    public abstract ContentType getContentType();
}
