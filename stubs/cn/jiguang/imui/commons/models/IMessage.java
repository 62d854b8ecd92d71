/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.commons.models.IMessage (jpush/aurora-imui chat
 * widgets), which no public registry serves. What the chat list (MsgListAdapter) reads from a
 * message the app shows; the app's bean.MyMessage implements it.
 */
package cn.jiguang.imui.commons.models;

import java.util.HashMap;

public interface IMessage {

    /** What a message is; getType() returns one of these ordinals. SEND_* rows are the local user's. */
    enum MessageType {
        SEND_TEXT,
        RECEIVE_TEXT,
        SEND_IMAGE,
        RECEIVE_IMAGE,
        SEND_VOICE,
        RECEIVE_VOICE,
        SEND_VIDEO,
        RECEIVE_VIDEO
    }

    enum MessageStatus {
        CREATED,
        SEND_GOING,
        SEND_SUCCEED,
        SEND_FAILED,
        RECEIVE_GOING,
        RECEIVE_SUCCEED,
        RECEIVE_FAILED
    }

    /** Unique per shown message. */
    String getMsgId();

    IUser getFromUser();

    String getTimeString();

    /** Ordinal of a MessageType. */
    int getType();

    MessageStatus getMessageStatus();

    String getText();

    /** Local image, voice or video (thumbnail) file. */
    String getMediaFilePath();

    /** Voice or video length in seconds. */
    long getDuration();

    /** Transfer progress text, or null when none is known. */
    String getProgress();

    HashMap<String, String> getExtras();
}
