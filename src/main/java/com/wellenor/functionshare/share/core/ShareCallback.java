/*
 * The defaults chain in two pairs: onShare forwards to onPrepare, and onFailure forwards to
 * onShareFailed. An implementation can override the inner method of a pair and still receive calls
 * to the outer one.
 */
package com.wellenor.functionshare.share.core;

import cn.sharesdk.framework.Platform;

/**
 * 分享回调：onShare 在交给平台前调用，可改分享参数；各实现只覆盖自己用到的方法
 */
public interface ShareCallback {

    default void onShare(Platform platform, Platform.ShareParams shareParams) {
        onPrepare(platform, shareParams);
    }

    default void onPrepare(Platform platform, Platform.ShareParams shareParams) {
    }

    default void onSuccess() {
    }

    default void onFailure() {
        onShareFailed();
    }

    default void onShareFailed() {
    }
}
