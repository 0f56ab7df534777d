/*
 * Checks the server for a new app version and downloads and installs the update package.
 * downloadDatas posts an empty JSON body and forwards the version, force flag, content and URL to
 * OnUpdateListeners. downloadApk starts an OkDownload task. Its MydownloadListener creates a
 * progress notification when constructed, updates it as bytes arrive and, on finish, installs the
 * file only if its package name and signatures match the running app. builder and manager are
 * shared between the notification setup and the listener callbacks, and every update uses
 * notification id 1.
 */
package com.example.administrator.mymuguapplication.model;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.LogDownloadListener;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.Arrays;

import okhttp3.RequestBody;

/**
 * 更新model
 */

public class UpdateModel {

    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    private Activity activity;
    public UpdateModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化下载进度通知
     */
    public void inteNotifytion() {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),R.mipmap.app_icon);
        builder = new NotificationCompat.Builder(activity);

        // Lollipop and later set the message category and a second small icon; older versions
        // reuse the app icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_MESSAGE);
            builder.setSmallIcon(R.mipmap.app_icon2);
        } else {
            builder.setSmallIcon(R.mipmap.app_icon);
        }
        builder.setLargeIcon(bitmap);
        builder.setContentTitle("蘑菇玩助手");
        builder.setContentText("正在下载");
        manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1 is posted first and the 0-of-100 progress bar is set afterwards, so the
        // bar appears only with the next notify, from onProgress.
        manager.notify(1,builder.build());
        builder.setProgress(100,0,false);

    }

    /**
     * 检查更新
     */
    public void downloadDatas() {
        LogUtils.HsgLog().i("result1："+ "");
        // The update check sends an empty JSON body and asks for no loading dialog.
        RequestBody body = RequestBody.create(MgwHttp.JSON,"");
        MgwHttp mgwHttp = new MgwHttp(activity);

        mgwHttp.postConnect(body, UrlUtils.UPDATE, false, new MgwOnResponse() {
            @Override
            public void onSuccess(String message) {
                LogUtils.HsgLog().i("检查更新："+ message);
                // ParsingUtils.getUpdateDatas reports through a callback, and its four values are
                // relayed unchanged to onUpdateListeners, which must already be set.
                ParsingUtils.getUpdateDatas(message, new ParsingUtils.OnUpdateDatasListeners() {
                    @Override
                    public void onUpdateResult(String versionCode, String forceUpdate, String content, String showUrl) {
                        onUpdateListeners.onUpdateResult(versionCode, forceUpdate, content, showUrl);
                    }
                });
            }

            @Override
            public void onFail(String message) {
                LogUtils.HsgLog().i("检查更新失败："+ message);
            }
        });
    }

    public OnUpdateListeners onUpdateListeners;

    public void setOnUpdateListeners(OnUpdateListeners onUpdateListeners) {
        this.onUpdateListeners = onUpdateListeners;
    }

    public interface OnUpdateListeners {
        void onUpdateResult(String versionCode,String forceUpdate,String content,String showUrl);
    }

    private DownloadTask task;
    public void downloadApk(String urlString) {
        LogUtils.HsgLog().i("url = " + urlString);
        // The tag is the URL with a fixed prefix, so OkDownload keeps one task per URL, and save()
        // stores the task under that tag.
        String tag = "moguwan__"+urlString;
        GetRequest<File> request = OkGo.<File>get(urlString);
        // Constructing MydownloadListener calls inteNotifytion, so builder and manager are set
        // before any progress callback; its tag is the one unRegister removes.
        task = OkDownload.request(tag, request)
                .save()
                .register(new MydownloadListener("MydownloadListener"))
                .register(new LogDownloadListener(activity));
        task.start();
    }
    /**
     * Only the notification listener is removed; the LogDownloadListener stays registered on the
     * task.
     */
    public void unRegister() {
        if (task != null) {
            task.unRegister("MydownloadListener");
        }
    }

    /**
     * 校验安装包与当前应用的包名及签名是否一致
     */
    private boolean hasMatchingSignature(String filePath) {
        try {
            PackageManager pm = activity.getPackageManager();
            // Returns false when the archive cannot be parsed, carries no signatures or names a
            // different package than the running app.
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !activity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element and in order, so the
            // package must carry the same certificates, in the same order, as the installed app.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private class MydownloadListener extends DownloadListener {
        public MydownloadListener(Object tag) {
            super(tag);
            inteNotifytion();
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // fraction runs from 0 to 1 and the cast truncates, so 0.457 shows as 45, not 46.
            int percent = (int) (progress.fraction*100);
            builder.setProgress(100,percent,false);
            builder.setContentText("下载"+percent+"%");
            manager.notify(1,builder.build());
        }

        @Override
        public void onError(Progress progress) {
            builder.setContentText("下载出错");
            manager.notify(1,builder.build());
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // A missing path or a failed signature check deletes any downloaded file and shows the
            // error text instead of installing.
            if (progress.filePath == null || !hasMatchingSignature(progress.filePath)) {
                if (progress.filePath != null) {
                    new File(progress.filePath).delete();
                }
                builder.setContentText("下载出错");
                manager.notify(1,builder.build());
                return;
            }
            // The progress notification is removed before installation starts.
            manager.cancel(1);
            AllUtils.install(activity,progress.filePath);
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }
}
