package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.view.rootlayout.MessageDetailsView;

/**
 * description: 消息详情
 */

public class MessageDetailsActivity extends BaseActivity {
    private Activity activity;
    private MessageDetailsView messageDetailsView;
    private String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        initAll();
    }

    /**
     * Builds the root view first, then passes it the activity and the caller's url (intent_path)
     * for its web view settings.
     */
    private void initAll() {
        activity = MessageDetailsActivity.this;
        url = getIntent().getStringExtra("intent_path");
        messageDetailsView = (MessageDetailsView) findViewById(R.id.message_details_rootview);
        messageDetailsView.initView();
        messageDetailsView.setWebViewSetting(activity, url);
    }
}
