// Stand-in for the OkGo library (com.lzy.okgo.OkGo), written from this project's callers:
// only the GET request a download is built from.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<T>(url);
    }
}
