/*
 * Keeps one process-wide HTTP setup: a shared OkHttp client, common headers and params, retry and
 * cache settings, and the application and base URL given to init. getInstance returns the single
 * instance, whose client is built lazily from a builder that the constructor sets to 12-second
 * connect, read and write timeouts. Add interceptors before the first getOkHttpClient call,
 * because later builder changes never reach a client that is already built. The static factories
 * create request objects, and cancelByTag uses the client's dispatcher to cancel matching calls.
 */
package com.wellenor.base.http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.model.HttpHeaders;
import com.wellenor.base.http.model.Params;
import com.wellenor.base.http.request.DownloadRequest;
import com.wellenor.base.http.request.HttpRequest;
import com.wellenor.base.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpManager {

    /**
     * Null until init runs, and newBaseUrlRequest passes it on as it is.
     */
    private static String baseUrl;

    public static int defaultLimit = 100;
    private static Application application;
    private int retryCount = 3;//重试次数，默认3次
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds.
     */
    private long cacheMaxAge = 24 * 60 * 60 * 1000;//缓存时间，默认1天
    private OkHttpClient.Builder clientBuilder;//okhttp请求的客户端
    private OkHttpClient okHttpClient;
    private CacheMode converter;//缓存模式
    private HttpHeaders headers;//公共请求头信息
    private Params params;//公共请求参数
    private Handler mainHandler;
    private RetryHandler retryHandler;

    private HttpManager() {
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(12000, TimeUnit.MILLISECONDS);//连接超时设置
        clientBuilder.readTimeout(12000, TimeUnit.MILLISECONDS);//读取超时时间设置
        clientBuilder.writeTimeout(12000, TimeUnit.MILLISECONDS);//写入时间连接超时设置

        // Bound to the main looper, so runnables posted through it run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static HttpManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Must run before getApplicationContext or newBaseUrlRequest is used; both fields are static,
     * so a second call replaces the earlier values.
     */
    public static void init(Application application, String baseUrl) {
        HttpManager.application = application;
        HttpManager.baseUrl = baseUrl;
    }

    public static Context getApplicationContext() {
        if (application == null) {
            throw new IllegalStateException("请先在全局Application中调用 VelnelorOkHttp.init() 初始化！");
        }
        return application;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Builds the client on the first call and returns that same client afterwards, so builder
     * changes made later have no effect.
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = clientBuilder.build();
        }
        return okHttpClient;
    }

    public static DownloadRequest newRequest(String url) {
        return new DownloadRequest(url);
    }

    public static PostRequest newBaseUrlRequest(String url) {
        return new PostRequest(url, baseUrl);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public CacheMode getConverter() {
        return converter;
    }

    public long getCacheMaxAge() {
        return cacheMaxAge;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    /**
     * Merges into shared headers that are created on first use, so repeated calls add to the
     * earlier headers rather than replacing them; getHeaders returns null until this runs.
     */
    public HttpManager setHeaders(HttpHeaders headers) {
        if (this.headers == null) {
            this.headers = new HttpHeaders();
        }
        this.headers.putAll(headers);
        return this;
    }

    public Params getParams() {
        return params;
    }

    public HttpManager setParams(Params params) {
        if (this.params == null) {
            this.params = new Params();
        }
        this.params.putAll(params);
        return this;
    }

    public HttpManager addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return this;
    }

    public RetryHandler getRetryHandler() {
        return retryHandler;
    }

    /**
     * Checks queued calls first, then running ones, comparing each request's tag with equals; tag
     * must be non-null.
     */
    public void cancelByTag(Object tag) {
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public interface RetryHandler {
        boolean shouldRetry(HttpRequest request, HttpRequest.RetryInfo info);
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which creates exactly one
     * HttpManager without explicit locking.
     */
    private static class SingletonHolder {
        private static HttpManager instance = new HttpManager();
    }

}
