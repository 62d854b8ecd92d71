/*
 * Binds WChatActivity's header title, message list, pull-to-refresh container and chat input from
 * a view tree into its fields, and unbind nulls the same four. Each lookup is required and typed,
 * so a missing or differently typed view throws as soon as the binding is built rather than later
 * in the activity.
 */
package com.selvelin.cloud.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;

import com.selvelin.cloud.R;

public class WChatActivity_ViewBinding implements Unbinder {
    private WChatActivity target;

    public WChatActivity_ViewBinding(WChatActivity target) {
        // Searching the window's decor view covers the whole activity layout, so the activity's
        // content view must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public WChatActivity_ViewBinding(WChatActivity target, View source) {
        this.target = target;

        target.mjsdk_head_title = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdk_head_title'", TextView.class);
        target.msg_list = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msg_list'", MessageList.class);
        target.pull_to_refresh_layout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_layout, "field 'pull_to_refresh_layout'", PullToRefreshLayout.class);
        target.chat_input = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'chat_input'", ChatInputView.class);
    }

    @Override
    public void unbind() {
        WChatActivity target = this.target;
        // A null target means unbind already ran, and the throw stops a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mjsdk_head_title = null;
        target.msg_list = null;
        target.pull_to_refresh_layout = null;
        target.chat_input = null;
    }
}
