package com.velnelor.okhttputils.callback;

/**
 * The older name of com.wellenor.base.http.callback.BitmapCallback.
 */
public abstract class BitmapCallback extends com.wellenor.base.http.callback.BitmapCallback {
}
