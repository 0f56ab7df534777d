/*
 * Shows the real name and ID card number from the "intent_name" and "intent_idcard" extras in
 * FinishCertificationView. It does so after setContentView has inflated the layout in which
 * initAll finds the root view.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.view.rootlayout.FinishCertificationView;

public class FinishCertificationActivity extends BaseActivity{

	private FinishCertificationView finishCertificationView ;
	private Activity activity ;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_certification);
		initAll();
	}

	private void initAll() {
		activity = this ;
		finishCertificationView = (FinishCertificationView) findViewById(R.id.finish_certification_person_rootview);
		finishCertificationView.initView();
		Intent intent = getIntent();
		// Either value is null if the launching intent omitted it; both go to the view as they
		// are.
		String real_name = intent.getStringExtra("intent_name");
		String idcard = intent.getStringExtra("intent_idcard");
		finishCertificationView.setCertificationText(activity, real_name, idcard);
	}
}
