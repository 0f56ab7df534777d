/*
 * Lays content out beneath a transparent status bar, and optionally a transparent navigation bar.
 * It uses the Lollipop colour API or the KitKat translucent flags, chosen by SDK level.
 * statusBarLightMode separately switches to dark status-bar icons on Marshmallow and later. Call
 * it after transparencyBar: transparencyBar replaces the system UI visibility flags, while
 * statusBarLightMode ORs its flag into the current ones.
 */
package com.example.administrator.mymuguapplication.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具（4.4及以上内容延伸到透明状态栏下，标题栏另加状态栏高度的占位）
 */
public class StatusBarUtil {

    /**
     * 设置状态栏透明；isFullScreen 为 true 时导航栏也透明，内容铺满整个屏幕（闪屏页）
     */
    public static void transparencyBar(Activity activity, boolean isFullScreen) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // setStatusBarColor only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (isFullScreen) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
            // This replaces all existing visibility flags rather than adding to them, so a
            // light-status-bar flag set earlier is lost.
            window.getDecorView().setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below Lollipop no bar colour can be set, so translucent flags are used instead.
            // Below KitKat nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isFullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * 状态栏深色图标（6.0及以上），低版本不处理
     */
    public static void statusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
