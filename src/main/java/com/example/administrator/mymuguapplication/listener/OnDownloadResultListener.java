/*
 * Callback that reports the outcome of a download as a status string.
 */
package com.example.administrator.mymuguapplication.listener;

public interface OnDownloadResultListener {

    void onResult(String status);
}
