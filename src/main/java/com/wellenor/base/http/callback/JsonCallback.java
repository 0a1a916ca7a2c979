/*
 * Parses the body with Gson off the main thread, then posts one runnable that picks exactly one
 * hook from the parse outcome and the resultCode. The boolean returned to the request is true only
 * for a parsed success, so only those bodies reach the cache.
 */
package com.wellenor.base.http.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.response.FBResponse;

import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads the body as an FBResponse: resultCode "0000" goes to onSuccess, any other code to
 * onResultError with the server's msg, a body that is no such JSON to onParseError, and a failed
 * request (network, HTTP status) to onRequestError. All hooks run on the main thread; an
 * exception thrown by onSuccess is handed to onParseError.
 */
public abstract class JsonCallback implements ResultCallback<String> {

    private static final String SUCCESS = "0000";
    private static final Gson GSON = new Gson();

    protected abstract void onSuccess(String body, Call call, Response response);

    protected abstract void onResultError(String body, Call call, Response response, String msg);

    protected abstract void onParseError(String body, Call call, Response response, Exception e);

    protected abstract void onRequestError(Call call, Response response, Exception e);

    @Override
    public boolean deliver(byte[] data, final Call call, final Response response) {
        final String body = new String(data, Charset.forName("UTF-8"));
        FBResponse result;
        Exception error = null;
        try {
            // Gson returns null instead of throwing for an empty body, so that case is turned into
            // a parse error by hand.
            result = GSON.fromJson(body, FBResponse.class);
            if (result == null) {
                error = new JsonParseException("empty body");
            }
        } catch (JsonParseException e) {
            result = null;
            error = e;
        }
        // These are final copies so the posted runnable can read them.
        final FBResponse answer = result;
        final Exception parseError = error;
        HttpManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // parseError is set exactly when answer is null, so the later branches can safely
                // dereference answer.
                if (parseError != null) {
                    onParseError(body, call, response, parseError);
                } else if (SUCCESS.equals(answer.getResultCode())) {
                    try {
                        onSuccess(body, call, response);
                    } catch (RuntimeException e) {
                        Log.w("JsonCallback", "onSuccess failed", e);
                        onParseError(body, call, response, e);
                    }
                } else {
                    // A null msg becomes an empty string, so onResultError never receives null.
                    onResultError(body, call, response, answer.getMsg() == null ? "" : answer.getMsg());
                }
            }
        });
        // This is computed before the posted runnable has run, so it does not reflect whether
        // onSuccess later throws. A body whose onSuccess fails is still cached.
        return answer != null && SUCCESS.equals(answer.getResultCode());
    }

    @Override
    public void fail(final Call call, final Response response, final Exception e) {
        HttpManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onRequestError(call, response, e);
            }
        });
    }
}
