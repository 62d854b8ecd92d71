/*
 * Stand-in for Aurora IMUI's cn.jiguang.imui.messages.MsgListAdapter (jpush/aurora-imui chat
 * widgets), which no public registry serves. The chat list's adapter: position 0 is the newest
 * message. Each message is a row with the sender's avatar, name and time, and its content: the
 * text; the picture (image) or cover (video) through the app's ImageLoader; or "[语音] n\"" for a
 * voice, which plays on tap. The local user's messages (SEND_* types) sit on the right, the
 * others on the left. A row that is still being received shows a status line.
 */
package cn.jiguang.imui.messages;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MsgListAdapter.RowHolder> {

    /**
     * Which row holders the list uses. The stand-in has one row holder for every message type, so
     * there is nothing to choose; the app passes the default.
     */
    public static class HoldersConfig {
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(View view, MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {
        void onStatusViewClick(MESSAGE message);
    }

    public interface OnLoadMoreListener {
        /** The oldest shown message has been scrolled into view; page counts the calls from 1. */
        void onLoadMore(int page, int totalCount);
    }

    private static final int TYPE_INCOMING = 0;
    private static final int TYPE_OUTGOING = 1;

    private final String senderId;
    private final ImageLoader imageLoader;
    private final List<MESSAGE> items = new ArrayList<>();
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private RecyclerView.LayoutManager layoutManager;
    private Context context;
    private boolean earPhone;

    private OnMsgClickListener<MESSAGE> msgClickListener;
    private OnMsgLongClickListener<MESSAGE> msgLongClickListener;
    private OnAvatarClickListener<MESSAGE> avatarClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> statusViewClickListener;
    private OnLoadMoreListener loadMoreListener;
    private int loadMorePage;
    private int loadMoreAtCount = -1;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (loadMoreListener == null || !(layoutManager instanceof LinearLayoutManager) || items.isEmpty()) {
                return;
            }
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // Once per list size: a new call only after more messages were added.
            if (last == items.size() - 1 && loadMoreAtCount != items.size()) {
                loadMoreAtCount = items.size();
                loadMoreListener.onLoadMore(++loadMorePage, items.size());
            }
        }
    };

    /**
     * @param senderId the local user's id: a message whose type is neither SEND_* nor RECEIVE_*
     *                 counts as the local user's when its sender has this id
     */
    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        // The holders argument is never read in this stub, unlike Aurora IMUI, whose HoldersConfig
        // sets the view holder class and row layout used for each message type.
        this.senderId = senderId;
        this.imageLoader = imageLoader;
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Adds message as the newest one (position 0), scrolling to it when scroll is true. */
    public void addToStart(MESSAGE message, boolean scroll) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /** Redraws the shown message with message's id, after its status or file changed. */
    public void updateMessage(MESSAGE message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMsgId().equals(message.getMsgId())) {
                items.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /** Adds older messages, given oldest first, behind the ones shown. */
    public void addToEndChronologically(List<MESSAGE> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        int start = items.size();
        for (int i = messages.size() - 1; i >= 0; i--) {
            items.add(messages.get(i));
        }
        notifyItemRangeInserted(start, messages.size());
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        this.msgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        this.msgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        this.avatarClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        this.statusViewClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** The player voice messages play on. */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Where voices play: 0 on the speaker, anything else on the earpiece (headset plugged in or
     * the phone held to the ear). Takes effect from the next (re)played voice.
     */
    public void setAudioPlayByEarPhone(int state) {
        earPhone = state != 0;
        ViewHolderController.getInstance().setEarPhone(earPhone);
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setMode(earPhone ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(!earPhone);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        context = recyclerView.getContext();
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isOutgoing(items.get(position)) ? TYPE_OUTGOING : TYPE_INCOMING;
    }

    private boolean isOutgoing(IMessage message) {
        IMessage.MessageType type = typeOf(message);
        if (type != null) {
            return type.name().startsWith("SEND_");
        }
        IUser user = message.getFromUser();
        return user != null && TextUtils.equals(user.getId(), senderId);
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(parent.getContext(), viewType == TYPE_OUTGOING);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        final MESSAGE message = items.get(position);
        IUser user = message.getFromUser();
        String name = user == null || user.getDisplayName() == null ? "" : user.getDisplayName();
        String time = message.getTimeString() == null ? "" : message.getTimeString();
        holder.header.setText(TextUtils.isEmpty(time) ? name : name + "  " + time);
        holder.avatar.setImageDrawable(null);
        if (imageLoader != null && user != null) {
            imageLoader.loadAvatarImage(holder.avatar, user.getAvatarFilePath());
        }

        IMessage.MessageType type = typeOf(message);
        holder.text.setVisibility(View.GONE);
        holder.picture.setVisibility(View.GONE);
        final View content;
        if (type == IMessage.MessageType.SEND_IMAGE || type == IMessage.MessageType.RECEIVE_IMAGE) {
            holder.picture.setVisibility(View.VISIBLE);
            holder.picture.setImageDrawable(null);
            if (imageLoader != null) {
                imageLoader.loadImage(holder.picture, message.getMediaFilePath());
            }
            content = holder.picture;
        } else if (type == IMessage.MessageType.SEND_VIDEO || type == IMessage.MessageType.RECEIVE_VIDEO) {
            holder.picture.setVisibility(View.VISIBLE);
            holder.picture.setImageDrawable(null);
            if (imageLoader != null) {
                imageLoader.loadVideo(holder.picture, message.getMediaFilePath());
            }
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(String.format(Locale.ROOT, "[视频] %d:%02d",
                    message.getDuration() / 60, message.getDuration() % 60));
            content = holder.picture;
        } else if (type == IMessage.MessageType.SEND_VOICE || type == IMessage.MessageType.RECEIVE_VOICE) {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText("[语音] " + message.getDuration() + "\"");
            content = holder.text;
        } else {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(message.getText() == null ? "" : message.getText());
            content = holder.text;
        }

        final boolean voice = type == IMessage.MessageType.SEND_VOICE || type == IMessage.MessageType.RECEIVE_VOICE;
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voice && !TextUtils.isEmpty(message.getMediaFilePath())) {
                    ViewHolderController.getInstance().playVoice(mediaPlayer, message.getMediaFilePath(), earPhone);
                }
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(message);
                }
            }
        };
        View.OnLongClickListener longClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener == null) {
                    return false;
                }
                msgLongClickListener.onMessageLongClick(v, message);
                return true;
            }
        };
        holder.text.setOnClickListener(null);
        holder.picture.setOnClickListener(null);
        holder.text.setOnLongClickListener(null);
        holder.picture.setOnLongClickListener(null);
        content.setOnClickListener(click);
        content.setOnLongClickListener(longClick);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(message);
                }
            }
        });

        IMessage.MessageStatus status = message.getMessageStatus();
        if (status == IMessage.MessageStatus.RECEIVE_GOING) {
            String progress = message.getProgress();
            holder.status.setText(TextUtils.isEmpty(progress) ? "接收中" : "接收中 " + progress);
            holder.status.setVisibility(View.VISIBLE);
        } else if (status == IMessage.MessageStatus.CREATED) {
            holder.status.setText("未发送");
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusViewClickListener != null) {
                    statusViewClickListener.onStatusViewClick(message);
                }
            }
        });
    }

    private static IMessage.MessageType typeOf(IMessage message) {
        IMessage.MessageType[] types = IMessage.MessageType.values();
        int type = message.getType();
        return type >= 0 && type < types.length ? types[type] : null;
    }

    /** One message row, built in code: avatar beside a column of header, content and status. */
    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView header;
        final TextView text;
        final ImageView picture;
        final TextView status;

        RowHolder(Context context, boolean outgoing) {
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (8 * density);
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(outgoing ? Gravity.END : Gravity.START);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int avatarSize = (int) (40 * density);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(outgoing ? Gravity.END : Gravity.START);
            column.setPadding(pad, 0, pad, 0);
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

            header = new TextView(context);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            picture = new ImageView(context);
            picture.setAdjustViewBounds(true);
            picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            status = new TextView(context);
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            column.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            column.addView(picture, new LinearLayout.LayoutParams((int) (120 * density), (int) (120 * density)));
            column.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            column.addView(status, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            if (outgoing) {
                row.addView(column, columnParams);
                row.addView(avatar, avatarParams);
            } else {
                row.addView(avatar, avatarParams);
                row.addView(column, columnParams);
            }
        }
    }
}
