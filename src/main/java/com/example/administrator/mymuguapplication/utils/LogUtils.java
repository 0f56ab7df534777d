/*
 * Tagged logging wrappers: two fixed instances with different tags forward info, debug and error
 * messages to android.util.Log. Each call checks VersionManage.isPrilntLog, so changing the flag
 * takes effect on the next call.
 */
package com.example.administrator.mymuguapplication.utils;

import android.util.Log;

import com.example.administrator.mymuguapplication.VersionManage;

/**
 * 日志工具：每个开发者一个标签（Hsg、Lep），只有 VersionManage.isPrilntLog 为 true 时才打印
 */
public class LogUtils {
    private static final LogUtils HSG_LOG = new LogUtils("Hsg");
    private static final LogUtils LEP_LOG = new LogUtils("Lep");
    private String tag;

    /**
     * The private constructor keeps the two static instances as the only ones.
     */
    private LogUtils(String tag) {
        this.tag = tag;
    }

    public static LogUtils HsgLog() {
        return HSG_LOG;
    }

    public static LogUtils LepLog() {
        return LEP_LOG;
    }

    public void i(String msg) {
        if (VersionManage.isPrilntLog) {
            Log.i(tag, msg);
        }
    }

    public void d(String msg) {
        if (VersionManage.isPrilntLog) {
            Log.d(tag, msg);
        }
    }

    public void e(String msg) {
        if (VersionManage.isPrilntLog) {
            Log.e(tag, msg);
        }
    }
}
