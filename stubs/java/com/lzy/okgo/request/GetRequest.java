// Stand-in for OkGo's com.lzy.okgo.request.GetRequest (OkGo is not served): a GET of one url,
// built by OkGo.get(url) and run by an OkServer DownloadTask.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest<T> {

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The okhttp request for this url; a download that resumes asks for the bytes from offset on. */
    public Request build(long offset) {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (offset > 0) builder.header("Range", "bytes=" + offset + "-");
        return builder.build();
    }
}
