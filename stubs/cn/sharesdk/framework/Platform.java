// Stand-in for ShareSDK cn.sharesdk.framework.Platform: no platform client exists here, so sign-in and share report an error.
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public boolean isAuthValid() {
        return false;
    }

    /**
     * Always false in this stub, whereas in ShareSDK it tells whether the platform's app is
     * installed.
     */
    public boolean isClientValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    /**
     * Reports an error to the listener here instead of starting sign-in as ShareSDK does.
     */
    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    public PlatformDb getDb() {
        return db;
    }

    private void fail(int action) {
        if (listener != null)
            listener.onError(this, action, new IllegalStateException(getName() + " client not installed"));
    }

    public static class ShareParams {
        private String title, titleUrl, text, url, comment, site, siteUrl, musicUrl, imageUrl;
        private android.graphics.Bitmap imageData;

        public void setTitle(String title) { this.title = title; }

        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

        public void setText(String text) { this.text = text; }

        public void setUrl(String url) { this.url = url; }

        public void setComment(String comment) { this.comment = comment; }

        public void setSite(String site) { this.site = site; }

        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

        public void setMusicUrl(String musicUrl) { this.musicUrl = musicUrl; }

        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

        public void setImageData(android.graphics.Bitmap imageData) { this.imageData = imageData; }
    }
}
