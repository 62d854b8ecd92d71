/*
 * Stand-in for Aurora IMUI's gallery panel (cn.jiguang.imui.chatinput.photo.SelectPhotoView,
 * jpush/aurora-imui chat widgets), which no public registry serves; the app reaches it only
 * through ChatInputView.getSelectPhotoView(). updateData() lists the device's pictures and videos
 * (MediaStore, newest first) as rows to tick; "发送" hands the ticked ones to
 * OnMenuClickListener.onSendFiles and clears the ticks. The "相册" button is ChatInputView's
 * getSelectAlbumBtn(); what it does is up to the app.
 */
package cn.jiguang.imui.chatinput;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.chatinput.model.VideoItem;

/**
 * Lists each picture or video only as a text row with its file name, with no thumbnails, unlike
 * Aurora IMUI's gallery panel, which shows thumbnails. Ticks are the ListView's checked positions,
 * matched by index to files. That is why updateData and sendChecked clear them whenever the rows
 * change or are sent.
 */
public class SelectPhotoView extends LinearLayout {
    private static final String TAG = "SelectPhotoView";

    private final ListView listView;
    private final Button albumButton;
    private final List<FileItem> files = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnMenuClickListener menuClickListener;

    public SelectPhotoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        albumButton = new Button(context);
        albumButton.setText("相册");
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                sendChecked();
            }
        });
        bar.addView(albumButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(sendButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void setMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    Button getAlbumButton() {
        return albumButton;
    }

    /** Reloads the list of pictures and videos on the device. */
    public void updateData() {
        final List<FileItem> found = new ArrayList<>();
        final List<Long> dates = new ArrayList<>();
        ContentResolver resolver = getContext().getContentResolver();
        query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, found, dates);
        query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, found, dates);
        // Newest first, over both kinds.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Long.compare(dates.get(b), dates.get(a));
            }
        });
        files.clear();
        adapter.clear();
        for (int i : order) {
            FileItem item = found.get(i);
            files.add(item);
            adapter.add(item.getType() == FileItem.Type.Video ? "[视频] " + item.getFileName() : item.getFileName());
        }
        listView.clearChoices();
        adapter.notifyDataSetChanged();
    }

    private static void query(ContentResolver resolver, Uri uri, boolean video, List<FileItem> out, List<Long> dates) {
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                String name = cursor.getString(1);
                if (name == null) {
                    name = path.substring(path.lastIndexOf('/') + 1);
                }
                out.add(video ? new VideoItem(path, name, cursor.getLong(3) / 1000) : new FileItem(path, name));
                dates.add(cursor.getLong(2));
            }
        } catch (RuntimeException e) {
            // No storage permission.
            Log.e(TAG, "cannot read " + uri, e);
        }
    }

    private void sendChecked() {
        List<FileItem> picked = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked != null && checked.get(i)) {
                picked.add(files.get(i));
            }
        }
        if (picked.isEmpty() || menuClickListener == null) {
            return;
        }
        listView.clearChoices();
        adapter.notifyDataSetChanged();
        menuClickListener.onSendFiles(picked);
    }
}
