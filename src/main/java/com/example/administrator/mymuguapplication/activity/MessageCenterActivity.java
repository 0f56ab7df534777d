/*
 * Shows the signed-in user's message list with paging, pull-to-refresh, swipe-to-delete and read
 * marking. The model's fetch and delete results are applied to messageList on the main thread
 * through handler. handler then redraws the adapter and sets the loading layout. Opening a row
 * starts WebCommonActivity for a result. A returned intent_status of true marks that row read, so
 * it is drawn in the read colours.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorvivan.widgets.SwipeRefreshLayout;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.CommonAdapter;
import com.example.administrator.mymuguapplication.adapter.ViewHolder;
import com.example.administrator.mymuguapplication.entity.MessageEntity;
import com.example.administrator.mymuguapplication.model.MessageCenterModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.MessageCenterView;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 消息中心
 */


public class MessageCenterActivity extends BaseActivity implements MessageCenterModel.OnMessageResultLisntener,
        SwipeMenuListView.OnMenuItemClickListener, AdapterView.OnItemClickListener, MessageCenterModel.OnMessageDeleteLisntener,
        SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
    private Activity activity;
    private String username;
    private CommonAdapter<MessageEntity> commenAdapter;
    private List<MessageEntity> messageList;
    private MessageCenterView messageCenterView;
    private MessageCenterModel messageCenterModel;
    /**
     * Page the next request asks for. After page 1 arrives it stays 1. A load-more result that
     * arrives while it is above 1 raises it: page 2 arriving makes it 3, so the next load asks for
     * page 3. A refresh sets it back to 1.
     */
    private int pageNum = 1;

    /**
     * Created on the main thread while the activity is built, so every change to messageList and
     * every adapter redraw runs on that thread.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case YUtils.HANDLE_SUCCESS:
                    // Empty is shown only when the first page comes back with no rows. An empty
                    // later page keeps Success, so rows already shown stay visible.
                    if (pageNum == 1 && messageList.size() == 0) {
                        messageCenterView.setLoadingLayoutStatus(LoadingLayout.Empty);
                    } else {
                        messageCenterView.setLoadingLayoutStatus(LoadingLayout.Success);
                    }
                    // Reached after a fetch, a delete or a read mark, so each of these redraws the
                    // rows and stops the refresh indicator.
                    commenAdapter.notifyDataSetChanged();
                    messageCenterView.stopRefresh();
                    break;
                case YUtils.HANDLE_REFRESH:
                    // A refresh always asks for page 1 again, and onReadMessage then clears the
                    // list before adding the result.
                    pageNum = 1;
                    messageCenterModel.messageCenterInfo(activity, pageNum);
                    break;
                case YUtils.HANDLE_LOADER:
                    // While only page 1 is loaded, pageNum is still 1, so the first load-more is
                    // raised to page 2 before the request.
                    if (pageNum == 1) {
                        pageNum++;
                    }
                    messageCenterModel.messageCenterInfo(activity, pageNum);
                    break;

            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        initAll();
        setAdapter();
    }

    /**
     * The root view is initialised before its listeners are set. The model's listeners are set
     * before the first request, so its result reaches onReadMessage.
     */
    private void initAll() {
        activity = MessageCenterActivity.this;
        username = SharedUtils.getUserName(activity);
        LogUtils.HsgLog().i("username" + username);
        messageList = new ArrayList<>();
        messageCenterView = (MessageCenterView) findViewById(R.id.message_center_rootview);
        messageCenterView.initView();
        messageCenterView.setSwipMenuOnClisterner(MessageCenterActivity.this);
        messageCenterView.setRefreshListernes(MessageCenterActivity.this);
        messageCenterView.setLoadListeners(MessageCenterActivity.this);
        messageCenterView.setOnItemClicklisteners(MessageCenterActivity.this);
        messageCenterModel = new MessageCenterModel(activity);
        messageCenterModel.setOnMessageResultLisntener(MessageCenterActivity.this);
        messageCenterModel.setOnMessageDeleteLisntener(MessageCenterActivity.this);
        // The first page is requested before setAdapter runs. The result is applied in a runnable
        // posted to the main thread, which cannot run until onCreate returns, so commenAdapter
        // exists by then.
        messageCenterModel.messageCenterInfo(activity, pageNum);
    }

    private void setAdapter() {
        commenAdapter = new CommonAdapter<MessageEntity>(activity, messageList, R.layout.item_message_center_read) {
            @Override
            public void convert(ViewHolder holder, MessageEntity item) {
                // The colour is read from messageList at the holder's position. An is_read of 0
                // gives the black text, and any other value gives the gray text.
                int position = holder.getPosition();
                if (messageList.get(position).getIs_read() == 0) {
                    holder.setTextColor(R.id.message_center_unread_gamename_tv, getResources().getColor(R.color.font_black2));
                    holder.setTextColor(R.id.message_center_unread_content_text_tv, getResources().getColor(R.color.font_black2));
                } else {
                    holder.setTextColor(R.id.message_center_unread_gamename_tv, getResources().getColor(R.color.font_gray2));
                    holder.setTextColor(R.id.message_center_unread_content_text_tv, getResources().getColor(R.color.font_gray2));
                }
                holder.setText(R.id.message_center_unread_gamename_tv, item.getTitle());
                holder.setText(R.id.message_center_unread_content_text_tv, item.getSend_content());
                // create_time holds seconds and is multiplied by 1000 for milliseconds:
                // "1500000000" becomes 1500000000000. A non-numeric value makes Long.valueOf throw
                // NumberFormatException.
                holder.setText(R.id.message_center_unread_date_tv, AllUtils.dateToString(AllUtils.longToDate(
                        Long.valueOf(item.getCreate_time()) * 1000, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm"));
            }
        };
        messageCenterView.setMessageCenterAdapter(commenAdapter);
    }

    /**
     * Passes the message id and the row position. onActivityResult uses request code 0 and the
     * returned position to find the row to mark read.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, WebCommonActivity.class);
        intent.putExtra("intent_activity_name", "MessageCenterActivity");
        intent.putExtra("intent_id", messageList.get(position).getId());
        intent.putExtra("intent_position", position);
        startActivityForResult(intent, 0);
        AllUtils.rightToLeft(activity);
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu swipeMenu, int index) {
        // Each menu button deletes the row. The position is carried through the model to
        // onDeleteMessage, which removes that same index.
        messageCenterModel.messageDelete(activity, messageList.get(position).getId(), position);
    }

    @Override
    public void onLoad() {
        // The request is sent 500 ms after the gesture, through the HANDLE_LOADER case.
        handler.sendEmptyMessageDelayed(YUtils.HANDLE_LOADER, 500);
    }

    @Override
    public void onRefresh() {
        handler.sendEmptyMessageDelayed(YUtils.HANDLE_REFRESH, 500);
    }

    @Override
    public void onReadMessage(final List<MessageEntity> list) {
        LogUtils.LepLog().i("lep" + list);
        // The list is changed 500 ms later on the main thread, in the same step as the redraw, so
        // the list view never sees the adapter's rows change before it is notified.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (messageList != null) {
                    // With pageNum 1 the result replaces the list, as on first open or refresh.
                    // Any other page is appended and pageNum moves to the next page.
                    if (pageNum == 1) {
                        messageList.clear();
                    } else {
                        pageNum++;
                    }
                    messageList.addAll(list);
                }
                // dispatchMessage runs handleMessage at once inside this runnable rather than
                // queueing it, so the redraw directly follows the list change.
                handler.dispatchMessage(handler.obtainMessage(YUtils.HANDLE_SUCCESS));
            }
        }, 500);
    }

    @Override
    public void onDeleteMessage(boolean result, final int position) {
        if (result) {
            // Only a successful delete removes the row, on the main thread together with the
            // redraw. On failure the list is left unchanged.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    messageList.remove(position);
                    handler.dispatchMessage(handler.obtainMessage(YUtils.HANDLE_SUCCESS));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.HsgLog().i("data = " + data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing position falls back to 0. A missing or false intent_status leaves the
                // row unchanged.
                int position = data.getIntExtra("intent_position", 0);
                boolean result = data.getBooleanExtra("intent_status", false);
                if (result) {
                    messageList.get(position).setIs_read(1);
                    handler.sendEmptyMessage(YUtils.HANDLE_SUCCESS);
                }
            }
        }
    }
}
