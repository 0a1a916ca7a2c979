// Stand-in for Tencent X5 com.tencent.smtt.sdk.WebSettings: hands on to android.webkit.WebSettings.
package com.tencent.smtt.sdk;

public class WebSettings {
    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setJavaScriptEnabled(boolean b) {
        s.setJavaScriptEnabled(b);
    }

    public void setAllowFileAccess(boolean b) {
        s.setAllowFileAccess(b);
    }

    /**
     * The app cache, database path and render priority setters do nothing here, while X5 applies
     * them.
     */
    public void setAppCacheEnabled(boolean b) {
    }

    public void setAppCacheMaxSize(long size) {
    }

    public void setAppCachePath(String path) {
    }

    public void setBlockNetworkImage(boolean b) {
        s.setBlockNetworkImage(b);
    }

    public void setDatabaseEnabled(boolean b) {
        s.setDatabaseEnabled(b);
    }

    public void setDatabasePath(String path) {
    }

    public void setDomStorageEnabled(boolean b) {
        s.setDomStorageEnabled(b);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) {
        s.setJavaScriptCanOpenWindowsAutomatically(b);
    }

    public void setLoadWithOverviewMode(boolean b) {
        s.setLoadWithOverviewMode(b);
    }

    public void setSaveFormData(boolean b) {
        s.setSaveFormData(b);
    }

    public void setMixedContentMode(int mode) {
        s.setMixedContentMode(mode);
    }

    public void setTextZoom(int zoom) {
        s.setTextZoom(zoom);
    }

    public void setRenderPriority(RenderPriority priority) {
    }

    /**
     * Only HIGH exists here; the library also has NORMAL and LOW.
     */
    public enum RenderPriority {
        HIGH
    }
}
