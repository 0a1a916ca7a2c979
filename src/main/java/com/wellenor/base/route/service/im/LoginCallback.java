/*
 * Callback for an IM login in which only success must be handled, while a failure passes to
 * onError, which does nothing.
 */
package com.wellenor.base.route.service.im;

/**
 * IM登录回调；未覆写 onFailure 时失败交给 onError
 */
public abstract class LoginCallback {
    public abstract void onSuccess();

    public void onFailure(int code, String message) {
        onError(code, message);
    }

    public void onError(int errorCode, String errorMessage) {
    }
}
