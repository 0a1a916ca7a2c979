package com.wellenor.functionshare.routeservice;

import android.content.Context;

import com.wellenor.base.jsbridge.JsBridge;
import com.wellenor.base.route.service.share.ShareContentType;
import com.wellenor.base.route.service.share.ShareService;
import com.wellenor.functionshare.share.ShareHelper;
import com.wellenor.functionshare.share.callback.ShareCallback;

/**
 * Forwards every ShareService call unchanged to ShareHelper; this class holds no state of its own.
 */
public class ShareRouteServiceImpl implements ShareService {
    @Override
    public void shareWithListener(Context context, String url, JsBridge.ShareListener shareListener) {
        ShareHelper.shareWithListener(context, url, shareListener);
    }

    @Override
    public void shareLink(Context context, String thumbImageUrl, String shareUrl, String title, String description) {
        ShareHelper.shareLink(context, thumbImageUrl, shareUrl, title, description);
    }

    @Override
    public void share(Context context, String thumbImageUrl, String shareUrl, Object shareContentType, String title, String description, Object callback) {
        // The Object parameters are cast here, so any argument that is not null, a
        // ShareContentType or a ShareCallback throws ClassCastException.
        ShareHelper.share(context, thumbImageUrl, shareUrl, (ShareContentType) shareContentType, title, description, (ShareCallback) callback);
    }

    @Override
    public void init(Context context) {

    }
}
