/*
 * Base for the app's screens: on creation it registers a receiver for the exit broadcast and
 * styles the status bar. Receiving that broadcast clears the login flag and ends the process. The
 * back key finishes the screen with a left-to-right transition.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.example.administrator.mymuguapplication.utils.StatusBarUtil;
import com.example.administrator.mymuguapplication.utils.YUtils;

public class BaseActivity extends FragmentActivity {
    /**
     * Set to this in init, so subclasses can read it after super.onCreate.
     */
    public Activity activity;
    private IntentFilter intentFilter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        activity = this;
        intentFilter = new IntentFilter(YUtils.BROADCAST_EXIT);
        // Every subclass gets this receiver through onCreate and loses it in onDestroy, so
        // overrides must keep both super calls. Only senders holding the app's own signature
        // permission reach it.
        registerReceiver(MyBoradCast, intentFilter, YUtils.PERMISSION_EXIT, null);
        // Makes the status bar transparent and then switches it to light mode, in that order.
        StatusBarUtil.transparencyBar(activity, false);
        StatusBarUtil.statusBarLightMode(activity);
    }

    //接受广播再此销毁该activity  --强制下线
    private BroadcastReceiver MyBoradCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The login flag is cleared before the screen finishes and System.exit ends the whole
            // process, so every open screen goes with it.
            SharedUtils.setIsLogin(activity, false);
            finish();
            System.exit(0);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init. A subclass that skips super.onDestroy leaves the
        // receiver registered.
        unregisterReceiver(MyBoradCast);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is handled here. The event is still passed to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            AllUtils.LeftToRight(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
