/*
 * Each of the four result hooks does nothing unless a subclass overrides it.
 */
package com.wellenor.functionpay.h5pay;

/**
 * 支付结果回调，使用方按需覆写
 */
public abstract class H5PayCallback {
    public void onPaySuccess() {
    }

    public void onPayFailure() {
    }

    public void onPayCancel() {
    }

    public void onReturnToStore() {
    }
}
