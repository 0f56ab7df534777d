/*
 * Shows the phone number from the "intent_phone" extra in FinishBindPhoneView. initAll must run
 * after setContentView, since it looks up the root view in that layout.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.view.rootlayout.FinishBindPhoneView;

public class FinishBindPhoneActivity extends BaseActivity{

	private Activity activity ;
	private FinishBindPhoneView finishBindPhoneView ;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_bind);
		initAll();
	}

	private void initAll() {
		activity = this ;
		finishBindPhoneView = (FinishBindPhoneView) findViewById(R.id.finish_bindphone_rootview);
		finishBindPhoneView.initView();
		// Null when the extra is missing; it is passed to the view unchanged.
		String phone = getIntent().getStringExtra("intent_phone");
		finishBindPhoneView.setBindPhoneText(activity, phone);
	}
}
