/*
 * Holds the settings shared by every request kind and turns them into an OkHttp Request:
 * HttpManager's common headers first, then the request's own, then prepare adds the method and
 * body. execute builds the request and cache key on the caller's thread, so a bad url fails at
 * once through callback.fail. send then reads the cache according to the mode, runs the call with
 * retries, and writes the body back only when the callback accepts it. Subclasses supply prepare
 * and defaultCacheKey.
 */
package com.wellenor.base.http.request;

import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.cache.HttpCacheManager;
import com.wellenor.base.http.callback.ResultCallback;
import com.wellenor.base.http.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

/**
 * The builder both requests share. execute runs on OkHttp's worker pool: it honours the cache
 * mode (cache key defaults to the url plus the params), retries I/O failures up to
 * HttpManager.getRetryCount() times (asking the RetryHandler when one is set), and hands the
 * answer to the callback. A call cancelled through cancelByTag reports nothing.
 */
public abstract class HttpRequest<R extends HttpRequest<R>> {

    protected String url;
    protected Object tag;
    protected String cacheKey;
    /**
     * The per-request default comes from HttpManager when the request is constructed; cacheMode()
     * overrides it.
     */
    protected CacheMode cacheMode = HttpManager.getInstance().getConverter();
    /**
     * The default comes from HttpManager; cacheTime() overrides it.
     */
    protected long cacheTime = HttpManager.getInstance().getCacheMaxAge();
    protected final HttpHeaders headers = new HttpHeaders();

    protected HttpRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        // This unchecked cast holds as long as each subclass passes itself as R, so chained
        // setters keep the subclass type.
        return (R) this;
    }

    public R url(String url) {
        this.url = url;
        return self();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /**
     * How long a cached answer stays usable, in ms; negative never expires.
     */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return self();
    }

    public R headers(String key, String value) {
        // no value, no header (ExchangeAuthDialog before it has a cookie)
        if (value != null) {
            headers.put(key, value);
        }
        return self();
    }

    public R build() {
        return self();
    }

    /**
     * The method and body; GET without one unless a subclass adds them.
     */
    protected Request.Builder prepare(Request.Builder builder) {
        return builder;
    }

    protected String defaultCacheKey() {
        return url;
    }

    protected Request newRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        HttpHeaders common = HttpManager.getInstance().getHeaders();
        if (common != null) {
            for (Map.Entry<String, String> header : common.entrySet()) {
                // header() replaces any earlier value, so a request header set below wins over a
                // common header of the same name.
                builder.header(header.getKey(), header.getValue());
            }
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return prepare(builder).build();
    }

    public void execute(final ResultCallback<?> callback) {
        final Request request;
        final String key;
        try {
            // An explicit cacheKey wins; otherwise the subclass key is used, which for PostRequest
            // includes the params.
            key = cacheKey != null ? cacheKey : defaultCacheKey();
            request = newRequest();
        } catch (RuntimeException e) {//url或参数不合法
            // call and response are null because nothing has been sent yet.
            callback.fail(null, null, e);
            return;
        }
        HttpManager.getInstance().getOkHttpClient().dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                send(request, key, callback);
            }
        });
    }

    public void enqueue(ResultCallback<?> callback) {
        execute(callback);
    }

    private void send(Request request, String key, ResultCallback<?> callback) {
        // A null mode acts as NO_CACHE, which also skips reading the cache.
        CacheMode mode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        byte[] cached = mode == CacheMode.NO_CACHE ? null : HttpCacheManager.INSTANCE.get(key, cacheTime);
        // Only these two modes answer from the cache before the network. IF_NONE_CACHE_REQUEST
        // stops here, while FIRST_CACHE_THEN_REQUEST goes on, so that callback may be told twice.
        if (cached != null && (mode == CacheMode.IF_NONE_CACHE_REQUEST || mode == CacheMode.FIRST_CACHE_THEN_REQUEST)) {
            callback.deliver(cached, null, null);
            if (mode == CacheMode.IF_NONE_CACHE_REQUEST) {
                return;
            }
        }
        HttpManager manager = HttpManager.getInstance();
        Call call = manager.getOkHttpClient().newCall(request);
        Response response = null;
        try {
            // Example with a retry count of 2: attempts 1 and 2 fail, and 1 > 2 and 2 > 2 are
            // false, so a clone is tried each time. Attempt 3 fails with 3 > 2, and its error is
            // thrown. A cancelled call is never retried.
            for (int count = 1; response == null; count++) {
                try {
                    response = call.execute();
                } catch (IOException e) {
                    HttpManager.RetryHandler handler = manager.getRetryHandler();
                    if (call.isCanceled() || count > manager.getRetryCount()
                            || (handler != null && !handler.shouldRetry(this, new RetryInfo(count, e)))) {
                        throw e;
                    }
                    // An OkHttp Call runs only once, so each retry needs a fresh clone.
                    call = call.clone();
                }
            }
            // A 304 with a cached body is answered from the cache. A 304 with no cached body is
            // not successful and becomes an IOException.
            if (response.code() == 304 && cached != null) {
                callback.deliver(cached, call, response);
            } else if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            } else {
                byte[] body = source(response).readByteArray();
                // The body is stored only when the callback reports it usable and the mode allows
                // caching.
                if (callback.deliver(body, call, response) && mode != CacheMode.NO_CACHE) {
                    HttpCacheManager.INSTANCE.put(key, body);
                }
            }
        } catch (IOException e) {
            // Cancelled calls report nothing, neither a cached body nor an error.
            if (call.isCanceled()) {
                return;
            }
            // Only REQUEST_FAILED_READ_CACHE falls back to a cached body when the request fails.
            if (cached != null && mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                callback.deliver(cached, null, null);
            } else {
                callback.fail(call, response, e);
            }
        } finally {
            // Closing the response here covers success, the 304 path and thrown errors alike.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * The body, unzipped when a gzip Accept-Encoding set by hand left it zipped.
     */
    protected static BufferedSource source(Response response) {
        BufferedSource source = response.body().source();
        if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
            source = Okio.buffer(new GzipSource(source));
        }
        return source;
    }

    /**
     * What the RetryHandler is shown before a retry: the failed attempt's number and its error.
     */
    public static class RetryInfo {
        /**
         * The number of the attempt that failed, counting from 1.
         */
        public final int count;
        public final IOException exception;

        public RetryInfo(int count, IOException exception) {
            this.count = count;
            this.exception = exception;
        }
    }
}
