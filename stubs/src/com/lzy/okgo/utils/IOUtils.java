// Stand-in for the OkGo library (com.lzy.okgo.utils.IOUtils), written from this project's callers.
package com.lzy.okgo.utils;

import java.io.File;

public class IOUtils {

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delFileOrFolder(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
