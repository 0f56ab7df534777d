/*
 * Resets a password in two steps through FindPasswordModel. First a verification code is requested
 * for the entered username and phone, then the code and new password are submitted. Each request
 * is sent only when AllUtils.checkFindpasswd accepts the inputs. The model reports back through
 * the two listener interfaces implemented here. A successful code send is posted to the handler,
 * which calls findPasswordView.Captcha(), and a successful reset shows a toast and closes the
 * screen.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.model.FindPasswordModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.FindPasswoedView;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener, FindPasswordModel.OnSendCodeListeners, FindPasswordModel.OnFindPasswdResultListeners{

	private Activity activity ;
	private FindPasswoedView findPasswordView ;
	private FindPasswordModel findPasswordModel ;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pwd);
		initAll();
	}

	private void initAll() {
		activity = this ;
		findPasswordView = (FindPasswoedView) findViewById(R.id.find_password_rootview);

		findPasswordView.initView();
		findPasswordView.setOnClistener(this);

		findPasswordModel = new FindPasswordModel(activity);
		findPasswordModel.setOnSendCodeListeners(this);
		findPasswordModel.setOnFindPasswdResultListeners(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// Username and phone are read on every click, including the service link, because both
		// request paths need them.
		String username = findPasswordView.getUsernam();
		String phone = findPasswordView.getPhone();
		switch (view.getId()) {
		case R.id.findpassword_tvSendcode:
			if (AllUtils.checkFindpasswd(activity, username, phone)) {
				findPasswordModel.sendCodeMethod(phone, username, true);
			}
			break;
		case R.id.findpassword_btnOk:
			String code = findPasswordView.getCode();
			String password = findPasswordView.getPassword();
			if (AllUtils.checkFindpasswd(activity, username, phone, code, password)) {
				findPasswordModel.findPasswdMethod(username, phone, code, password);
			}
			break;
		case R.id.findpassword_tvService:
			Intent intent = new Intent(activity, ServiceFindPwdActivity.class);
			startActivity(intent);
			AllUtils.rightToLeft(activity);
			break ;
		default:
			break;
		}
	}

	@Override
	public void onSendCodeResult(boolean result) {
		// A failed send posts nothing, so the view is left unchanged.
		if (result) {
			handler.sendEmptyMessage(YUtils.HANDLE_1000);
		}
	}
	/**
	 * Bound to the looper of the thread that constructs the activity. Captcha() therefore runs
	 * there, whichever thread the model reports from.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case YUtils.HANDLE_1000:
				findPasswordView.Captcha();
				break;
			}
		}
	};

	@Override
	public void onFindPasswdResult(boolean result) {
		// On a failed reset nothing happens here and the screen stays open.
		if (result) {
			AllUtils.toastUtils(activity, getResources().getString(R.string.findpwd_reset));
			finish();
			AllUtils.LeftToRight(activity);
		}
	}
}
