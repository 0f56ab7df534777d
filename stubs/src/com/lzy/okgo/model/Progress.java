// Stand-in for the OkGo library (com.lzy.okgo.model.Progress), written from this project's callers:
// the record of one download, kept by DownloadManager under its tag.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    /** The URL that is fetched. */
    public String url;
    /** Absolute path of the file; null until the first start. */
    public String filePath;
    /** Last segment of the URL's path. */
    public String fileName;
    /** 0..1 */
    public float fraction;
    public int status = NONE;
    /** The caller's extra (a GameEntity), stored with the record. */
    public Serializable extra1;
    /** Set on ERROR, never null then. */
    public transient Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", url=" + url + ", filePath=" + filePath + ", status=" + status
                + ", fraction=" + fraction + ", exception=" + exception + "}";
    }
}
