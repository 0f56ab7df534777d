/*
 * Callback with one method per download button action: download, pause, resume, finish, open.
 */
package com.example.administrator.mymuguapplication.listener;

public interface OnDownLoadClickListener {

    void clickDownload();

    void clickPause();

    void clickResume();

    void clickFinish();

    void clickOpen();
}
