// Stand-in for the OkServer library (com.lzy.okserver.OkDownload), written from this project's
// callers: one live task per tag, process-wide; files land in the external-storage download folder.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkDownload {

    private static final OkDownload instance = new OkDownload();

    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<String, DownloadTask>();

    public static OkDownload getInstance() {
        return instance;
    }

    /** The folder downloads land in, fixed for the process like SDUtils.APK_DOWNLOAD_PATH. */
    private static final String FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/";

    public static String getFolder() {
        return FOLDER;
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    /** The live task of this tag, else one made from its stored record, else a new one. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        DownloadTask task = instance.taskMap.get(tag);
        if (task != null) {
            return task;
        }
        Progress progress = DownloadManager.getInstance().get(tag);
        if (progress == null) {
            progress = new Progress();
            progress.tag = tag;
            String path = request.url.replaceFirst("[?#].*$", "");
            progress.fileName = path.substring(path.lastIndexOf('/') + 1);
        }
        progress.url = request.url;
        return restore(progress);
    }

    /** The live task of progress.tag, else a new one put in the task map. */
    public static DownloadTask restore(Progress progress) {
        DownloadTask task = instance.taskMap.get(progress.tag);
        if (task == null) {
            task = new DownloadTask(progress);
            instance.taskMap.put(progress.tag, task);
        }
        return task;
    }

    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<DownloadTask>();
        for (Progress progress : progressList) {
            tasks.add(restore(progress));
        }
        return tasks;
    }
}
