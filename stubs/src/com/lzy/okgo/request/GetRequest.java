// Stand-in for the OkGo library (com.lzy.okgo.request.GetRequest), written from this project's
// callers: it carries the URL that OkDownload fetches.
package com.lzy.okgo.request;

public class GetRequest<T> {

    public final String url;

    public GetRequest(String url) {
        this.url = url;
    }
}
