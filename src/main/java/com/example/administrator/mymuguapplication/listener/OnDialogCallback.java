/*
 * Callback that returns the value confirmed in a dialog as a string.
 */
package com.example.administrator.mymuguapplication.listener;

public interface OnDialogCallback {
    /**
     * 监听选择的结果
     * @param value
     */
    void onConfirmResult(String value);
}
