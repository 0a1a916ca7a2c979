/*
 * Adapts the ShareService interface to this module's ShareHelper and registers it with ARouter
 * under the path in the annotation, so callers look it up by that path. Each method forwards its
 * arguments straight to one ShareHelper call.
 */
package com.wellenor.functionshare.routeservice;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.wellenor.base.jsbridge.JsBridge;
import com.wellenor.base.route.service.share.ShareContentType;
import com.wellenor.base.route.service.share.ShareService;
import com.wellenor.functionshare.share.ShareHelper;
import com.wellenor.functionshare.share.core.ShareCallback;

@Route(path = "/function_share/service")
public class ShareRouteServiceImpl implements ShareService {
    @Override
    public void shareWithListener(Context context, String url, JsBridge.ShareListener shareListener) {
        ShareHelper.showShareDialog(context, url, shareListener);
    }

    @Override
    public void shareLink(Context context, String target, String title, String description, String link) {
        // JsBridge.shareToOthers: target is the platform name
        ShareHelper.shareWebPage(context, target, ShareContentType.JsBridge, title, description, link, null, null);
    }

    @Override
    public void share(Context context, String content, String platform, Object shareContentType, String image, String url, Object callback) {
        // The Object parameters are cast without checks, so a caller passing anything other than a
        // ShareContentType and a ShareCallback gets a ClassCastException; null passes through both
        // casts.
        ShareHelper.shareToPlatform(context, content, platform, (ShareContentType) shareContentType, image, url, (ShareCallback) callback);
    }

    @Override
    public void init(Context context) {

    }
}
