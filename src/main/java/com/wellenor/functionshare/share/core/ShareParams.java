/*
 * Share content sits in plain fields set one at a time. share looks up the platform named by
 * setPlatform and copies the fields into a new Platform.ShareParams. It then lets the callback
 * adjust those params, attaches the listener and starts the share. If getPlatform returns null,
 * share returns without calling the callback or the listener.
 */
package com.wellenor.functionshare.share.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 一次分享的参数，share 时交给 ShareSDK 的平台
 */
public class ShareParams {
    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String comment;
    private String siteName;
    private String siteUrl;
    private String musicUrl;
    private String imageUrl;
    private Bitmap image;
    private View view;
    private PlatformActionListener listener;
    private ShareCallback callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * 清空内容，平台保留
     */
    public void reset() {
        // The listener and callback are kept as well, so they also apply to the next share.
        title = null;
        titleUrl = null;
        text = null;
        url = null;
        comment = null;
        siteName = null;
        siteUrl = null;
        musicUrl = null;
        imageUrl = null;
        image = null;
        view = null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void share(Context context) {
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null) {
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // Unset fields are copied as null.
        shareParams.setTitle(title);
        shareParams.setTitleUrl(titleUrl);
        shareParams.setText(text);
        shareParams.setUrl(url);
        shareParams.setComment(comment);
        shareParams.setSite(siteName);
        shareParams.setSiteUrl(siteUrl);
        shareParams.setMusicUrl(musicUrl);
        shareParams.setImageUrl(imageUrl);
        // Image data is set only when a bitmap exists; imageUrl is copied either way.
        if (image != null) {
            shareParams.setImageData(image);
        }
        if (callback != null) {
            // Runs after every field is copied and before the share starts, so any change the
            // callback makes to shareParams is what the platform receives.
            callback.onShare(plat, shareParams);
        }
        // Attached to the platform object on each call, just before the share starts.
        plat.setPlatformActionListener(listener);
        plat.share(shareParams);
    }
}
