/*
 * Wraps a Handler so that its own handleMessage runs inside a try block. Any Throwable it throws
 * goes to the ThrowableCallback instead of escaping through the looper.
 */
package com.wellenor.base.crash.core.route.hook.proxy;

import android.os.Handler;
import android.os.Message;

import com.wellenor.base.crash.core.route.hook.MainHandlerHook;

/**
 * 包装主线程Handler：消息照常处理，抛出的异常交给回调
 */
public class CallbackProxy {

    public Handler.Callback createCallback(final Handler handler, final MainHandlerHook.ThrowableCallback callback) {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    handler.handleMessage(msg);
                } catch (Throwable throwable) {
                    // The error is passed on and not rethrown, so the message still counts as
                    // handled.
                    callback.onCaught(throwable);
                }
                // true: the message is handled here, so Handler does not run handleMessage again.
                return true;
            }
        };
    }
}
