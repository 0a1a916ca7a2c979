/*
 * Decodes the body into a Bitmap on the thread that delivers it, then posts either the result or
 * the failure to the main handler. deliver returns whether decoding worked; HttpRequest uses that
 * result to decide whether to cache the body.
 */
package com.wellenor.base.http.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.wellenor.base.http.HttpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Decodes the body into a Bitmap. onSuccess and onError run on the main thread; a body that is
 * no image goes to onError.
 */
public abstract class BitmapCallback implements ResultCallback<Bitmap> {

    public abstract void onSuccess(Bitmap bitmap, Call call, Response response);

    /**
     * The default only logs the failure; subclasses override it to react.
     */
    public void onError(Call call, Response response, Exception e) {
        Log.w("BitmapCallback", "image request failed", e);
    }

    @Override
    public boolean deliver(byte[] body, final Call call, final Response response) {
        // BitmapFactory returns null instead of throwing when the bytes are not a decodable image.
        // The check below turns that case into a failure.
        final Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
        if (bitmap == null) {
            fail(call, response, new IOException("not an image"));
            // false keeps an undecodable body out of the cache.
            return false;
        }
        HttpManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onSuccess(bitmap, call, response);
            }
        });
        return true;
    }

    @Override
    public void fail(final Call call, final Response response, final Exception e) {
        HttpManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onError(call, response, e);
            }
        });
    }
}
