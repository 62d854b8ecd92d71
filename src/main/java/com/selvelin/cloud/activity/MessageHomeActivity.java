/*
 * Lists JMessage conversations in a vertical RecyclerView and opens a chat or the system message
 * list when an item is tapped. initView reads the system-message flag, registers a local receiver
 * for action_update_unread_msg_num, then builds the adapter and registers for JMessage events;
 * onDestroy undoes both registrations. Each refresh path, whether the local broadcast, offline
 * events or live message events, reloads the whole conversation list into the adapter.
 */
package com.selvelin.cloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.selvelin.cloud.R;
import com.selvelin.cloud.adapter.MessageHomeAdapter;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.selvelin.cloud.util.LogUtil;

import java.util.List;

/**
 * 微聊插件:消息列表首页
 */
public class MessageHomeActivity extends BaseActivity {

    @BindView(R.id.mjsdk_head_title) TextView mjsdk_head_title;
    @BindView(R.id.recycler_view) RecyclerView recycler_view;

    private MessageHomeAdapter adapter;
    /**
     * Comes from "boolean_extra" and defaults to true; it picks both the title and the adapter's
     * system-message mode.
     */
    private boolean isShowSystemMessage;//是否显示系统消息

    private MyBroadcastReceiver myBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it already exists when the base class's
        // onCreate runs.
        setContentView(R.layout.jia_message_home_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isShowSystemMessage = getIntent().getBooleanExtra("boolean_extra", true);
        if(!isShowSystemMessage){
            mjsdk_head_title.setText("在线微聊");
        }else{
            mjsdk_head_title.setText("消息");
        }

        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("action_update_unread_msg_num");
        // This registration is paired with the unregister in onDestroy; leaving one out would keep
        // the receiver alive after the screen closes.
        LocalBroadcastManager.getInstance(activity).registerReceiver(this.myBroadcastReceiver, localIntentFilter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        initData();
        initListener();
    }

    private void initData() {
        adapter = new MessageHomeAdapter(activity);
        adapter.setIsShowSystemMessage(isShowSystemMessage);
        recycler_view.setAdapter(adapter);

        // Initial fill; later updates replace the whole list rather than patching single rows.
        List<Conversation> list = JMessageClient.getConversationList();//获取消息列表
        adapter.setData(list);
    }

    private void initListener() {
        // Registering this object lets JMessage deliver events to the onEventMainThread overloads
        // below, chosen by event type.
        JMessageClient.registerEventReceiver(this);

        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<Conversation>() {
            @Override
            public void onItemClick(View view, Conversation data) {
                switch (view.getId()) {
                    case R.id.layout_item://单个会话item
                        Intent intent = new Intent(activity, WChatActivity.class);
                        // Only user conversations pass a user name and nickname; for any other
                        // target type WChatActivity starts without these extras.
                        if (data.getTargetInfo() != null && data.getTargetInfo() instanceof UserInfo) {
                            UserInfo userInfo = (UserInfo) data.getTargetInfo();
                            intent.putExtra("string_extra",userInfo.getUserName());//发送消息到用户名称
                            intent.putExtra("string_extra2",userInfo.getNickname());//发送消息到用户昵称
                        }
                        startActivity(intent);
                        break;
                    // The system-message row ignores the conversation data and simply opens the
                    // system message list.
                    case R.id.layout_item_title://系统消息item
                        Intent intent2 = new Intent(activity, SystemMessageListActivity.class);
                        startActivity(intent2);
                        break;
                }
            }
        });
    }


    /**
     * Offline and live messages both reload the full list, on the main thread.
     */
    public void onEventMainThread(OfflineMessageEvent event) {
        LogUtil.trace("OfflineMessageEvent");
        List<Conversation> list = JMessageClient.getConversationList();//获取消息列表
        adapter.setData(list);
    }

    /**
     * A live message triggers the same full reload as offline messages, so unread counts and
     * ordering come from JMessageClient.
     */
    public void onEventMainThread(MessageEvent event) {
        LogUtil.trace("onEventMainThread:" + event.getResponseDesc());
        List<Conversation> list = JMessageClient.getConversationList();//获取消息列表
        adapter.setData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(myBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(myBroadcastReceiver);
        }
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * A non-static inner class, so that onReceive can reach the activity's adapter.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        MyBroadcastReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // 刷新UI
            if (TextUtils.equals(intent.getAction(), "action_update_unread_msg_num")){
                List<Conversation> list = JMessageClient.getConversationList();//获取消息列表
                adapter.setData(list);
            }
        }
    }
}
