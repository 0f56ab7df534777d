/*
 * Result callback for MgwHttp requests: response data on success, a message on failure.
 */
package com.example.administrator.mymuguapplication.listener;

public interface MgwOnResponse {
    void onSuccess(String data);
    void onFail(String msg);
}
