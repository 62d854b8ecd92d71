/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.commons.ImageLoader (jpush/aurora-imui chat widgets),
 * which no public registry serves. The app's way of loading pictures into the chat list rows.
 */
package cn.jiguang.imui.commons;

import android.widget.ImageView;

public interface ImageLoader {

    void loadAvatarImage(ImageView avatarImageView, String string);

    void loadImage(ImageView imageView, String string);

    void loadVideo(ImageView imageCover, String uri);
}
