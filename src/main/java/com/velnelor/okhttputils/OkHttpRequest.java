package com.velnelor.okhttputils;

import com.velnelor.okhttputils.request.RequestBuilder;

/**
 * The older name of the request factory; requests are made by com.wellenor.base.http.
 */
public class OkHttpRequest {

    public static RequestBuilder get(String url) {
        return new RequestBuilder(url);
    }
}
