/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.commons.models.IUser (jpush/aurora-imui chat
 * widgets), which no public registry serves. The sender of a shown message; the app's
 * bean.DefaultUser implements it.
 */
package cn.jiguang.imui.commons.models;

public interface IUser {

    String getId();

    String getDisplayName();

    /** URL or local path of the avatar image, handed to ImageLoader.loadAvatarImage. */
    String getAvatarFilePath();
}
