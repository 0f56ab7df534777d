package com.example.administrator.mymuguapplication.utils;

import android.os.Environment;

/**
 * SD卡路径
 */
public class SDUtils {
    //apk下载目录（与下载器的默认目录相同）
    public static final String APK_DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/";
}
