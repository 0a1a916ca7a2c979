package com.velnelor.okhttputils.request;

import com.wellenor.base.http.request.DownloadRequest;

/**
 * The older name of DownloadRequest; request() returns the request itself.
 */
public class RequestBuilder extends DownloadRequest {

    public RequestBuilder(String url) {
        super(url);
    }

    public RequestBuilder request() {
        return this;
    }
}
