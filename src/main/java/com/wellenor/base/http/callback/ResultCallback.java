package com.wellenor.base.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What a request hands its answer to; T is the type the callback turns the body into. Both
 * methods run on a worker thread, and implementations post their own hooks to the main thread.
 * For a body read from the cache, call and response are null.
 */
public interface ResultCallback<T> {

    /**
     * Returns true when the body was a good answer, so it may be cached.
     */
    boolean deliver(byte[] body, Call call, Response response);

    void fail(Call call, Response response, Exception e);
}
