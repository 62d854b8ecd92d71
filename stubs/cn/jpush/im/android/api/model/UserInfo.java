/*
 * Stand-in for JMessage's cn.jpush.im.android.api.model.UserInfo (Jiguang IM SDK), which no public
 * registry serves. A user of the stand-in IM service: user name, nickname and avatar (the path of
 * the avatar file set through JMessageClient.updateUserAvatar, or null). Objects handed out are
 * copies; changes reach the service only through JMessageClient.updateMyInfo.
 */
package cn.jpush.im.android.api.model;

public class UserInfo {

    /** Which part of the user's info JMessageClient.updateMyInfo takes over. */
    public enum Field {
        nickname,
        all
    }

    private final String userName;
    private String nickname;
    private String avatar;

    UserInfo(String userName, String nickname, String avatar) {
        this.userName = userName;
        this.nickname = nickname == null ? "" : nickname;
        this.avatar = avatar;
    }

    UserInfo copy() {
        return new UserInfo(userName, nickname, avatar);
    }

    void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    /** The nickname, or "" when none was set. */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? "" : nickname;
    }

    /** Path of the avatar image, or null when the user has none. */
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "UserInfo{userName='" + userName + "', nickname='" + nickname + "', avatar='" + avatar + "'}";
    }
}
