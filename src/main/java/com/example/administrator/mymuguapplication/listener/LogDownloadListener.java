/*
 * Receives OkServer download-task events and writes each one to the log. A failed download also
 * prints its exception and, when SharedUtils reports that the permission flag is unset, shows the
 * permission dialog.
 */
package com.example.administrator.mymuguapplication.listener;

import android.app.Activity;
import android.content.Context;

import com.example.administrator.mymuguapplication.utils.DialogUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

public class LogDownloadListener extends DownloadListener {

    private Context context;

    public LogDownloadListener(Context context) {
        // The name passed to super identifies this listener among those registered on a task.
        super("LogDownloadListener");
        this.context=context;
    }

    @Override
    public void onStart(Progress progress) {
        LogUtils.HsgLog().i( "onStart: progress = " + progress);
    }

    @Override
    public void onProgress(Progress progress) {
        LogUtils.HsgLog().i( "onProgress: progress = " + progress);
    }

    @Override
    public void onError(Progress progress) {
        LogUtils.HsgLog().i( "onError: progress = " + progress);
        // This assumes that a failed Progress carries a non-null exception.
        progress.exception.printStackTrace();
        //未获得权限时弹出权限提示
        if(!SharedUtils.getPermission(context)){

            // The cast requires that the Context given to the constructor is an Activity; any
            // other Context throws ClassCastException here.
            DialogUtils.showGetPermission((Activity) context);
        }
    }

    @Override
    public void onFinish(File file, Progress progress) {
        LogUtils.HsgLog().i( "onFinish: progress = " + progress);
    }

    @Override
    public void onRemove(Progress progress) {
        LogUtils.HsgLog().i( "onRemove: progress = " + progress);
    }
}
