/*
 * Holds the download file URL of an apk.
 */
package com.example.administrator.mymuguapplication.entity;

/**
 * apk下载信息
 */
public class ApkEntity {
    private String file_url;

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
