/*
 * Lists chat conversations in a RecyclerView, preceded by one header row at position 0 that leads
 * to system messages. Every row uses the same layout with a header part and a conversation part,
 * and onBindViewHolder shows one part and hides the other. Conversation rows read conversations at
 * position minus one. Each conversation row shows the peer's avatar and nickname, the unread
 * count, the time of the latest message and a short text for its content type. Clicks go to one
 * listener, which receives null for the header and the Conversation for every other row.
 */
package com.selvelin.cloud.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvelin.cloud.R;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.selvelin.cloud.util.FormatUtils;

import java.util.List;

public class MessageHomeAdapter extends RecyclerView.Adapter<MessageHomeAdapter.ViewHolder> {
    private Context context;
    private List<Conversation> conversations;
    private OnRecyclerViewItemClickListener<Conversation> listener;
    /**
     * Read only when position 0 is bound. The setter does not refresh, so a change takes effect on
     * the next bind of the header.
     */
    boolean isShowSystemMessage;

    public MessageHomeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Conversation> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    public void setIsShowSystemMessage(boolean isShowSystemMessage) {

        this.isShowSystemMessage = isShowSystemMessage;

    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<Conversation> listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_home, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both parts are stretched to the full screen width taken from Utils.initScreenSize, which
        // needs context to be an Activity; the width is set again on every bind.
        holder.layout_item_title.getLayoutParams().width = Utils.initScreenSize((Activity) context).widthPixels;
        holder.layout_item.getLayoutParams().width = Utils.initScreenSize((Activity) context).widthPixels;
        // Position 0 shows only the header part, and only while isShowSystemMessage is set;
        // otherwise the row shows nothing.
        if (position == 0) {
            holder.layout_item.setVisibility(View.GONE);
            holder.view_line.setVisibility(View.GONE);
            if (isShowSystemMessage) {
                holder.layout_item_title.setVisibility(View.VISIBLE);
                holder.layout_item_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // A null item tells the listener that the system-message header was
                            // tapped.
                            listener.onItemClick(v, null);
                        }
                    }
                });
            } else {
                holder.layout_item_title.setVisibility(View.GONE);
            }

        } else {
            holder.layout_item.setVisibility(View.VISIBLE);
            holder.view_line.setVisibility(View.VISIBLE);
            holder.layout_item_title.setVisibility(View.GONE);
            // The header's click listener is removed because this holder may have been bound to
            // position 0 before.
            holder.layout_item_title.setOnClickListener(null);
            // Position 1 maps to the first conversation, at index 0.
            Conversation conversation = this.conversations.get(position - 1);
            if (conversation.getUnReadMsgCnt() > 0) {
                holder.txt_unread_num.setText(String.valueOf(conversation.getUnReadMsgCnt()));
                holder.txt_unread_num.setVisibility(View.VISIBLE);
            } else {
                holder.txt_unread_num.setVisibility(View.GONE);
            }
            // Clearing cancels any avatar load still running for this ImageView, so a load started
            // for the conversation previously bound here cannot land on this row. The placeholder
            // and an empty name are then set before the new values.
            Glide.with(context).clear(holder.img_avatar);
            holder.img_avatar.setImageResource(R.drawable.jia_add_img);
            holder.txt_name.setText("");
            if (conversation.getTargetInfo() != null) {
                // Only a UserInfo target gets an avatar and a nickname; any other target keeps the
                // placeholder and the empty name.
                if (conversation.getTargetInfo() instanceof UserInfo) {

                    UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
                    if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                        Glide.with(context).load(userInfo.getAvatar())
                                .apply(new RequestOptions().placeholder(R.drawable.jia_add_img)).into(holder.img_avatar);
                    } else {
                        holder.img_avatar.setImageResource(R.drawable.jia_add_img);
                    }
                    holder.txt_name.setText(userInfo.getNickname());
                }

            }

            Message message = conversation.getLatestMessage();
            if (message != null) {
                String time = FormatUtils.DateFormatUtils.getStandardDate(message.getCreateTime());
                holder.txt_time.setText(time);
            } else {
                holder.txt_time.setText("");
            }
            if (message != null) {
                // Only text messages show their words, after casting the content to TextContent.
                // The other listed types show a bracketed label, and any other type shows nothing.
                switch (message.getContentType()) {
                    case text:
                        holder.txt_content.setText(((TextContent) message.getContent()).getText());
                        break;
                    case image:
                        holder.txt_content.setText("[图片]");
                        break;
                    case voice:
                        holder.txt_content.setText("[语音]");
                        break;
                    case video:
                        holder.txt_content.setText("[视频]");
                        break;
                    case file:
                        holder.txt_content.setText("[文件]");
                        break;
                    default:
                        holder.txt_content.setText("");
                        break;
                }
                // The conversation is kept on the view's tag, so the click handler reports the
                // conversation this row currently shows.
                holder.layout_item.setTag(conversation);
                holder.layout_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, (Conversation) v.getTag());
                        }
                    }
                });
            } else {
                // Without a latest message the row has no click target: both the tag and the click
                // listener are cleared.
                holder.txt_content.setText("");
                holder.layout_item.setTag(null);
                holder.layout_item.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // position 0 is the system message header
        return conversations == null ? 1 : conversations.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_item_title)
        TextView txt_item_title;
        @BindView(R.id.img_avatar)
        ImageView img_avatar;
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_content)
        TextView txt_content;
        @BindView(R.id.txt_time)
        TextView txt_time;
        @BindView(R.id.layout_item)
        RelativeLayout layout_item;
        @BindView(R.id.layout_item_title)
        RelativeLayout layout_item_title;
        @BindView(R.id.view_line)
        View view_line;
        @BindView(R.id.txt_unread_num)
        TextView txt_unread_num;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
