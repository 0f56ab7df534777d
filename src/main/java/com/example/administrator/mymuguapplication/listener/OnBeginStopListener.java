/*
 * Callback that reports a status as a single int code.
 */
package com.example.administrator.mymuguapplication.listener;

public interface OnBeginStopListener {
    void onStatus(int status);
}
