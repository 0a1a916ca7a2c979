/*
 * Builds a POST whose fields are HttpManager's common params merged with this request's own.
 * allParams makes a fresh merge on each call, so the body and the default cache key both see the
 * current values. prepare scans the merge for File values to choose between a multipart body and a
 * url-encoded form body.
 */
package com.wellenor.base.http.request;

import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.ResultCallback;
import com.wellenor.base.http.model.Params;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A form POST: the common params of HttpManager, then this request's own (which win). Any File
 * value makes the body multipart. The other names callers use for params/cacheMode/cacheTime/
 * headers/execute stand below them.
 */
public class PostRequest extends HttpRequest<PostRequest> {

    private final Params params = new Params();

    public PostRequest(String url, String baseUrl) {
        super(baseUrl == null || url == null || url.startsWith("http") ? url : baseUrl + url);
    }

    public PostRequest params(String key, Object value, boolean... isReplace) {
        // isReplace is ignored; a repeated key keeps its last value.
        params.put(key, value);
        return this;
    }

    public PostRequest param(String key, Object value) {
        return params(key, value);
    }

    public PostRequest addParam(String key, Object value, boolean... isReplace) {
        return params(key, value);
    }

    public PostRequest addParams(String key, Object value) {
        return params(key, value);
    }

    public PostRequest addUrlParams(String key, Object value) {
        return params(key, value);
    }

    public PostRequest addFile(String key, File file) {
        return params(key, file);
    }

    public PostRequest addFileParam(String key, File file) {
        return params(key, file);
    }

    public PostRequest addFileParams(String key, File file) {
        return params(key, file);
    }

    public PostRequest addHeader(String key, String value) {
        return headers(key, value);
    }

    public PostRequest setCacheMode(CacheMode cacheMode) {
        return cacheMode(cacheMode);
    }

    public PostRequest doCache(CacheMode cacheMode) {
        return cacheMode(cacheMode);
    }

    public PostRequest cacheMaxAge(long cacheTime) {
        return cacheTime(cacheTime);
    }

    public void buildCall(ResultCallback<?> callback) {
        execute(callback);
    }

    private Params allParams() {
        Params all = new Params();
        if (HttpManager.getInstance().getParams() != null) {
            all.putAll(HttpManager.getInstance().getParams());
        }
        // The request's own params are added last, so a key present in both keeps this request's
        // value.
        all.putAll(params);
        return all;
    }

    @Override
    protected String defaultCacheKey() {
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, Object> param : allParams().entrySet()) {
            // The first param adds '?' and later ones '&'; all of them use '&' if the url already
            // has a query. Example: url "/a" with k=1 and p=2 gives "/a?k=1&p=2".
            key.append(key.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=').append(param.getValue());
        }
        return key.toString();
    }

    @Override
    protected Request.Builder prepare(Request.Builder builder) {
        Params all = allParams();
        boolean multipart = false;
        for (Object value : all.values()) {
            // A single File anywhere switches the whole body to multipart.
            multipart |= value instanceof File;
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : all.entrySet()) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    // The MIME type is guessed from the file name; when unknown, it falls back to
                    // application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    parts.addFormDataPart(param.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
                } else {
                    // Non-file values are sent as text; a null value becomes the text "null".
                    parts.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            body = parts.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : all.entrySet()) {
                // Every value is sent as its String.valueOf text, so a null value becomes "null".
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            body = form.build();
        }
        return builder.post(body);
    }
}
