/*
 * Routed provider contract for sharing a URL with a JsBridge listener, a plain link with
 * thumbnail, title and description, or typed content with a callback.
 */
package com.wellenor.base.route.service.share;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.wellenor.base.jsbridge.JsBridge;

/**
 * 分享服务
 */
public interface ShareService extends IProvider {
    void shareWithListener(Context context, String url, JsBridge.ShareListener shareListener);

    void shareLink(Context context, String thumbImageUrl, String shareUrl, String title, String description);

    /**
     * The content type and the callback are passed as Object, so callers and implementations must
     * agree on their real types.
     */
    void share(Context context, String thumbImageUrl, String shareUrl, Object shareContentType, String title, String description, Object callback);
}
