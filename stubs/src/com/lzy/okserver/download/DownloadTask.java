// Stand-in for the OkServer library (com.lzy.okserver.download.DownloadTask), written from this
// project's callers: a GET through OkHttp into the download folder on a background thread (resumed
// with a Range header when part of the file is there); state changes and listener callbacks on the
// main thread, the record saved at each change.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {

    private static final OkHttpClient client = new OkHttpClient();

    public final Progress progress;
    private final List<DownloadListener> listeners = new ArrayList<DownloadListener>();
    /** Changed by every start, pause and remove: a transfer of an older run stops and is not reported. */
    private int current;
    private Call call;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().save(progress);
        return this;
    }

    /** Replaces a listener with an equal tag. */
    public DownloadTask register(DownloadListener listener) {
        unRegister(listener.tag);
        listeners.add(listener);
        return this;
    }

    public void unRegister(Object tag) {
        for (Iterator<DownloadListener> it = listeners.iterator(); it.hasNext(); ) {
            if (it.next().tag.equals(tag)) {
                it.remove();
            }
        }
    }

    private synchronized int nextRun() {
        if (call != null) {
            call.cancel();
        }
        return ++current;
    }

    /**
     * No check here that save() came first, where the library throws IllegalStateException; and a
     * FINISH task downloads again from the start, where the library only reports onFinish again if
     * the file is complete.
     */
    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        final int myRun = nextRun();
        final File file = new File(OkDownload.getFolder(), progress.fileName);
        final long offset = progress.status != Progress.FINISH && file.exists() ? file.length() : 0;
        final float startFraction = offset > 0 ? progress.fraction : 0;
        final String url = progress.url;
        progress.filePath = file.getAbsolutePath();
        progress.status = Progress.WAITING;
        progress.exception = null;
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            post(myRun, Progress.ERROR, startFraction, e);
            return;
        }
        post(myRun, Progress.WAITING, startFraction, null);
        // A new thread for every start, with no limit; the library runs tasks on a pool of limited
        // size, where WAITING means queued.
        new Thread() {
            @Override
            public void run() {
                float fraction = startFraction;
                try {
                    Request.Builder builder = new Request.Builder().url(url);
                    if (offset > 0) {
                        builder.header("Range", "bytes=" + offset + "-");
                    }
                    Call myCall;
                    synchronized (DownloadTask.this) {
                        if (myRun != current) {
                            return;
                        }
                        myCall = call = client.newCall(builder.build());
                    }
                    Response response = myCall.execute();
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        }
                        boolean append = response.code() == 206;
                        long done = append ? offset : 0;
                        long total = response.body().contentLength();
                        if (total > 0) {
                            total += done;
                        }
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(file, append);
                        try {
                            byte[] buffer = new byte[8192];
                            long shown = 0;
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                synchronized (DownloadTask.this) {
                                    if (myRun != current) {
                                        return;
                                    }
                                    out.write(buffer, 0, n);
                                }
                                done += n;
                                if (total > 0) {
                                    fraction = (float) done / total;
                                }
                                if (System.currentTimeMillis() - shown > 300) {
                                    shown = System.currentTimeMillis();
                                    post(myRun, Progress.LOADING, fraction, null);
                                }
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        response.close();
                    }
                    post(myRun, Progress.FINISH, 1f, null);
                } catch (Exception e) {
                    post(myRun, Progress.ERROR, fraction, e);
                }
            }
        }.start();
    }

    public void pause() {
        // Any state but FINISH becomes PAUSE here, NONE and ERROR included; the library pauses
        // only WAITING or LOADING tasks.
        if (progress.status == Progress.FINISH) {
            return;
        }
        int myRun = nextRun();
        progress.status = Progress.PAUSE;
        post(myRun, Progress.PAUSE, progress.fraction, null);
    }

    public void remove() {
        remove(false);
    }

    /** Stops it, deletes its record (and with true its file) and takes it out of the task map. */
    public void remove(boolean deleteFile) {
        nextRun();
        DownloadManager.getInstance().delete(progress.tag);
        if (OkDownload.getInstance().getTaskMap().get(progress.tag) == this) {
            OkDownload.getInstance().getTaskMap().remove(progress.tag);
        }
        if (deleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        // Called at once on the caller's thread; the library posts onRemove to the main thread.
        for (DownloadListener listener : new ArrayList<DownloadListener>(listeners)) {
            listener.onRemove(progress);
        }
    }

    /** On the main thread, unless another start, pause or remove came first: sets the state, saves it, tells the listeners. */
    private void post(final int myRun, final int status, final float fraction, final Throwable exception) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (myRun != current) {
                    return;
                }
                progress.status = status;
                progress.fraction = fraction;
                progress.exception = exception;
                save();
                for (DownloadListener listener : new ArrayList<DownloadListener>(listeners)) {
                    if (status == Progress.WAITING) {
                        listener.onStart(progress);
                    } else if (status == Progress.ERROR) {
                        listener.onError(progress);
                    } else {
                        listener.onProgress(progress);
                    }
                }
                if (status == Progress.FINISH) {
                    for (DownloadListener listener : new ArrayList<DownloadListener>(listeners)) {
                        listener.onFinish(new File(progress.filePath), progress);
                    }
                }
            }
        });
    }
}
