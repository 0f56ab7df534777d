/*
 * Callback that reports whether a response succeeded, as a boolean.
 */
package com.example.administrator.mymuguapplication.listener;

public interface OnResponseBooleanResultListener {
    void onResponseBooleanResult(boolean success);

}
