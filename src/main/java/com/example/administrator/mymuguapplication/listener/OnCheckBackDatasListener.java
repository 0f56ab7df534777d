/*
 * Callback that passes either the checked data string or an error text.
 */
package com.example.administrator.mymuguapplication.listener;

public interface OnCheckBackDatasListener {
    void dataRight(String datas);
    void dataError(String error);
}
