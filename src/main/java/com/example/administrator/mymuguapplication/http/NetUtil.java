/*
 * Reports whether the device has a connected network by asking the connectivity service for its
 * active network.
 */
package com.example.administrator.mymuguapplication.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

    //当前是否有已连接的网络
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network, so both that case and a known but
        // unconnected network give false.
        return info != null && info.isConnected();
    }
}
