package com.selvelin.cloud.bean;

import cn.jiguang.imui.commons.models.IUser;

/**
 * Sender of a chat bubble: the JMessage user name as id, the nickname shown, and the avatar the
 * bubble loads (a URL or a local path).
 */
public class DefaultUser implements IUser {

    private String id;
    private String displayName;
    private String avatar;

    public DefaultUser(String id, String displayName, String avatar) {
        this.id = id;
        this.displayName = displayName;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getAvatarFilePath() {
        return avatar;
    }
}
