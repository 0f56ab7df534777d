// Stand-in for the OkGo library (com.lzy.okgo.db.DownloadManager), written from this project's
// callers: the download records by tag, in creation order, kept with Java serialisation in the
// file ".okdownload" in the download folder, so that they (with extra1) survive a restart.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DownloadManager {

    private static DownloadManager instance;

    private LinkedHashMap<String, Progress> records = new LinkedHashMap<String, Progress>();

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
            instance.load();
        }
        return instance;
    }

    private static File file() {
        return new File(OkDownload.getFolder(), ".okdownload");
    }

    @SuppressWarnings("unchecked")
    private void load() {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file()));
            try {
                records = (LinkedHashMap<String, Progress>) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return; // no records yet
        }
        // No transfer survives a restart.
        for (Progress progress : records.values()) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                progress.status = Progress.PAUSE;
            }
        }
    }

    private void write() {
        try {
            File file = file();
            file.getParentFile().mkdirs();
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(records);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // storage not writable: the records stay in memory only
        }
    }

    /** Null when there is no record. */
    public Progress get(String tag) {
        return records.get(tag);
    }

    public List<Progress> getAll() {
        return new ArrayList<Progress>(records.values());
    }

    public List<Progress> getFinished() {
        return select(true);
    }

    /** Every record not finished. */
    public List<Progress> getDownloading() {
        return select(false);
    }

    private List<Progress> select(boolean finished) {
        List<Progress> list = new ArrayList<Progress>();
        for (Progress progress : records.values()) {
            if ((progress.status == Progress.FINISH) == finished) {
                list.add(progress);
            }
        }
        return list;
    }

    /** Deletes the record only; a live task stays. */
    public void delete(String tag) {
        if (records.remove(tag) != null) {
            write();
        }
    }

    /** Stores (or replaces in its place) the record of progress.tag. */
    public void save(Progress progress) {
        records.put(progress.tag, progress);
        write();
    }
}
