/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.messages.MessageList (jpush/aurora-imui chat
 * widgets), which no public registry serves. A RecyclerView for a MsgListAdapter: newest message
 * at position 0, drawn at the bottom (reversed vertical list).
 */
package cn.jiguang.imui.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.commons.models.IMessage;

public class MessageList extends RecyclerView {

    public MessageList(Context context) {
        super(context);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows adapter's messages, giving it this list's layout manager. */
    public <MESSAGE extends IMessage> void setAdapter(MsgListAdapter<MESSAGE> adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        super.setAdapter(adapter);
    }
}
