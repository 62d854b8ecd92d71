package com.selvelin.cloud.bean;

import java.util.HashMap;
import java.util.UUID;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

/**
 * One bubble of the chat list (WChatActivity). type is the ordinal of an
 * {@link IMessage.MessageType}. msgId is made here and is unique per bubble, so it can key the
 * image browser's lists; jMessageId is the id of the JMessage message shown, used to fetch the
 * original image or video again. mediaFilePath is the local image, voice or video (thumbnail)
 * file and duration its length in seconds.
 */
public class MyMessage implements IMessage {

    private final String msgId;
    private final String text;
    private final int type;
    private IUser user;
    private String timeString;
    private MessageStatus messageStatus = MessageStatus.CREATED;
    private int jMessageId;
    private String mediaFilePath;
    private long duration;
    private final HashMap<String, String> extras = new HashMap<>();

    public MyMessage(String text, int type) {
        this.text = text;
        this.type = type;
        this.msgId = UUID.randomUUID().toString();
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public IUser getFromUser() {
        return user;
    }

    public void setUserInfo(IUser user) {
        this.user = user;
    }

    @Override
    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Transfer progress is not tracked for these bubbles, so there is none to report.
     */
    @Override
    public String getProgress() {
        return null;
    }

    /**
     * No extra values are attached to these bubbles; the map is always empty.
     */
    @Override
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getJMessageId() {
        return jMessageId;
    }

    public void setjMessageId(int jMessageId) {
        this.jMessageId = jMessageId;
    }
}
