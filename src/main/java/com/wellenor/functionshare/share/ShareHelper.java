/*
 * Builds ShareSDK share parameters for an audio track, a web page, an image or a view screenshot,
 * sends them through afterShare, and reports the platform result as toasts and callbacks. Each
 * public share method first stores its callback, and most also store their JS config, in static
 * fields. The one shared shareActionListener reads those fields when a result arrives, so the
 * result goes to whichever callback was stored last. showShareDialog serves the JS bridge: it
 * parses a JSON config, picks a platform from shareWay or from a ShareDialog, and shareByType
 * routes the share by shareType.
 */
package com.wellenor.functionshare.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.api.ShareApi;
import com.wellenor.base.jsbridge.JsBridge;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.route.service.share.ShareContentType;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.JsShareConfigModel;
import com.wellenor.functionshare.R;
import com.wellenor.functionshare.share.core.ShareCallback;
import com.wellenor.functionshare.share.core.ShareParams;
import com.wellenor.functionshare.ui.dialog.ShareDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class ShareHelper {

    /**
     * This is the base of the audio page link. shareAudio appends the audio id to it and, when the
     * album id is non-zero, the album id as well.
     */
    private static String shareUrlPrefix = ShareApi.audio + "?audio_id=";
    /**
     * These static values are read once when the class loads, from BaseApplication.AppContext and
     * ModuleRegistry.webUrl. Both must be ready before ShareHelper is first used, and later
     * changes to them are not seen.
     */
    private static String appName = ResUtils.getString(BaseApplication.AppContext, R.string.app_name);
    private static String siteUrl = ModuleRegistry.webUrl;
    private static String shareIcon = ResUtils.getString(BaseApplication.AppContext, R.string.share_icon);
    /**
     * This reads the same string resource as appName. It is used to build the fixed share texts.
     */
    private static final String appTitle = ResUtils.getString(BaseApplication.AppContext, R.string.app_name);

    //分享回调
    private static ShareCallback shareCallback;
    //js分享配置
    private static JsShareConfigModel shareConfig;

    /**
     * One listener serves every share. It never receives the callback directly; it reads the
     * shareCallback and shareConfig fields at the moment ShareSDK reports back.
     */
    private static PlatformActionListener shareActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The work is posted to the main looper so that Toasts and the caller's callbacks run
            // on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        Toast.makeText(BaseApplication.AppContext, "成功分享到新浪微博", Toast.LENGTH_SHORT).show();
                    }
                    if (shareCallback != null) {
                        // A ShareResultListener gets onShareSuccess. A JsShareListener gets
                        // onShareSecond only if a config was stored. Any other ShareCallback gets
                        // nothing here.
                        if (shareCallback instanceof ShareResultListener) {
                            ((ShareResultListener) shareCallback).onShareSuccess();
                        } else if (shareCallback instanceof JsShareListener && shareConfig != null) {
                            ((JsShareListener) shareCallback).onShareSecond(shareConfig);
                        }
                    }
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                        Toast.makeText(BaseApplication.AppContext, "微信分享失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else if (SinaWeibo.NAME.equals(platform.getName())) {
                        Toast.makeText(BaseApplication.AppContext, "微博分享失败，请安装最新版本微博客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BaseApplication.AppContext, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    if (shareCallback != null) {
                        if (shareCallback instanceof ShareResultListener) {
                            ((ShareResultListener) shareCallback).onShareFailure();
                        } else if (shareCallback instanceof JsShareListener && shareConfig != null) {
                            ((JsShareListener) shareCallback).onShareThird(shareConfig);
                        }
                    }
                }
            });
            // This runs at once on the thread that called onError, not in the posted Runnable. It
            // removes the cache path stored under CK_PATH_MOD_CACHE, including everything inside
            // it.
            File savePath = new File((String) AppConfig.getInstance().getValue("CK_PATH_MOD_CACHE", ""));
            deleteRecursively(savePath);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // Unlike onComplete and onError, this handler is not posted to the main looper and
            // shows no Toast. A cancel reaches the caller the same way a failure does.
            File savePath = new File((String) AppConfig.getInstance().getValue("CK_PATH_MOD_CACHE", ""));
            deleteRecursively(savePath);
            // A null shareCallback fails both instanceof tests, so no separate null check is
            // needed.
            if (shareCallback instanceof ShareResultListener) {
                ((ShareResultListener) shareCallback).onShareFailure();
            } else if (shareCallback instanceof JsShareListener && shareConfig != null) {
                ((JsShareListener) shareCallback).onShareThird(shareConfig);
            }
        }
    };

    /**
     * 分享音频
     */
    public static void shareAudio(Context context, final AudioModel model, final String name, ShareContentType type, ShareCallback callback) {
        // This overload has no JS config, so shareConfig becomes null and the JS callbacks are
        // skipped.
        shareAudio(context, model, name, type, null, callback);
    }

    /**
     * 分享音频，有额外参数
     */
    public static void shareAudio(final Context context, final AudioModel model, final String name, ShareContentType type, JsShareConfigModel config, ShareCallback callback) {
        //分享回调设置
        shareCallback = callback;
        //设置js分享配置
        shareConfig = config;

        // setPlatform is called before reset, and the fields are filled only after reset has run.
        final ShareParams params = new ShareParams();
        params.setPlatform(name);
        params.reset();
        params.setTitle(model.getName());

        //计算分享页面路径
        Date d = new Date();
        // The GMT+8 zone applies only to this share text; the process default zone is left as is.
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        Calendar ca = Calendar.getInstance(tz);
        ca.setTime(d);
        String shareUrl;
        // For example, audio id 12 with album id 34 gives the prefix followed by "12&album_id=34".
        // With album id 0 the link is only the prefix followed by "12".
        if(model.getAlbumId() != 0){
            shareUrl = shareUrlPrefix + model.getId() + "&album_id=" + model.getAlbumId();
        }else{
            shareUrl = shareUrlPrefix + model.getId();
        }
        params.setUrl(shareUrl);
        params.setTitleUrl(shareUrl);
        // The formatter uses the same GMT+8 zone, so a share at 00:30 UTC gives the text
        // "08:30我在听...".
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        timeFormat.setTimeZone(tz);
        String text = timeFormat.format(d) + "我在听...";
        // Only Weibo gets the link inside the text, as "08:30我在听...:" followed by the link.
        if (name.equals(SinaWeibo.NAME)) {
            params.setText(text + ":" + shareUrl);
        } else {
            params.setText(text);
        }
        if (name.equals(QZone.NAME)) {
            params.setComment(text);
        }
        params.setSiteName(appName);
        params.setSiteUrl(siteUrl);
        // The model must carry at least one HTTPS URL; an empty array throws here.
        params.setMusicUrl(model.getUrlsHttps()[0]);
        params.setListener(shareActionListener);

        // A null or empty album avatar falls back to the share_icon resource.
        if (model.getAlbumAvatar() != null && !model.getAlbumAvatar().equals("")) {
            params.setImageUrl(model.getAlbumAvatar());//头像
        } else {
            params.setImageUrl(shareIcon);//默认图标
        }
        if (callback != null) {
            params.setCallback(callback);
        }
        if (name.equals(SinaWeibo.NAME)) {
            //判断是否安装了微博客户端再分享
            Platform weibo = ShareSDK.getPlatform(name);
            // When the Weibo client cannot be used, the link is replaced with siteUrl and any
            // stored account is dropped. The share is then sent only from the onComplete of a
            // fresh authorization.
            if (!weibo.isClientValid()) {
                //如果没有安装应用客户端
                params.setUrl(siteUrl);
                weibo.removeAccount(true);
                // This listener replaces the Weibo platform's own listener for the authorization.
                // On an error or a cancel, nothing is shared and shareActionListener is not
                // called.
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform plat, int i, HashMap<String, Object> hashMap) {
                        afterShare(context, params);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                weibo.authorize();
            } else {
                afterShare(context, params);
            }
        } else {
            afterShare(context, params);
        }
        // An audio id of 0 sends the share without logging it.
        if(model.getId() != 0){
            ActionLogger.getInstance().log("share", "type", name, "refer", type.getCode() , "audio_id" , model.getId());
        }

    }

    /**
     * 分享网页
     */
    public static void shareWebPage(Context context, final String name, ShareContentType type,
                                    String title, String content, String url, String icon, ShareCallback callback) {
        // This overload passes no JS config, so shareConfig is cleared for this share.
        shareWebPage(context, name, type, title, content, url, icon, null, callback);
    }

    /**
     * 分享网页，有额外参数
     */
    public static void shareWebPage(final Context context, final String name, ShareContentType type,
                                    String title, String content, String url, String icon, JsShareConfigModel config, ShareCallback callback) {
        //分享回调
        shareCallback = callback;
        //设置js分享配置
        shareConfig = config;

        String shareTitle = title;
        String shareText = content;
        String shareUrl = url;
        // The About type ignores the given title, content and url and always shares the fixed app
        // recommendation and the shareApp link.
        if (ShareContentType.About == type) {
            shareTitle = "推荐大家使用" + appTitle + "，点我安装";
            shareText = appTitle + "，听着背";
            shareUrl = ShareApi.shareApp;
        }
        final ShareParams params = new ShareParams();
        params.setPlatform(name);
        params.reset();
        params.setSiteName(appName);
        params.setTitle(shareTitle);
        params.setTitleUrl(shareUrl);

        // For Weibo, the text carries the link. The default is the title, ":" and the link; About
        // and Forum replace this with their own wording, and Invite keeps the default form.
        if (name.equals(SinaWeibo.NAME)) {
            shareText = shareTitle + ":" + shareUrl;
            if (type == ShareContentType.About) {
                shareText = "推荐大家使用" + appTitle + "哟！" + appTitle + "，听着背，点击链接安装:" + shareUrl;
            }
            if (type == ShareContentType.Invite) {//邀请好友
                shareText = shareTitle + ":" + shareUrl;
            }
            if (type == ShareContentType.Forum) {//论坛
                shareText = shareTitle + "@" + appTitle + "APP:" + shareUrl;
            }
        }
        params.setText(shareText);

        // Weibo gets no separate URL, only the title URL and the link inside the text.
        if (!name.equals(SinaWeibo.NAME)) {
            params.setUrl(shareUrl);
        }

        // A null or empty icon falls back to the share_icon resource.
        if (icon != null && !icon.equals("")) {
            params.setImageUrl(icon);//内容图片
        } else {
            params.setImageUrl(shareIcon);//默认图标
        }

        if (name.equals(QZone.NAME)) {
            params.setComment(shareText);
        }
        params.setListener(shareActionListener);
        if (callback != null) {
            params.setCallback(callback);
        }
        if (name.equals(SinaWeibo.NAME)) {
            //判断是否安装了微博客户端再分享
            Platform weibo = ShareSDK.getPlatform(name);
            // This is the same no-client Weibo path as in shareAudio: the share waits for the
            // authorization to complete, and the share is logged even if the authorization never
            // completes.
            if (!weibo.isClientValid()) {
                //如果没有安装应用客户端
                params.setUrl(siteUrl);
                weibo.removeAccount(true);
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform plat, int i, HashMap<String, Object> hashMap) {
                        afterShare(context, params);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                weibo.authorize();
            } else {
                afterShare(context, params);
            }
        } else {
            afterShare(context, params);
        }
        //上报分享行为
        ActionLogger.getInstance().log("share", "type", name, "refer", type.getCode());

    }

    /**
     * 分享到平台(包含图片)
     *
     * @param platform 平台id
     */
    public static void shareToPlatform(Context context, final String content, final String platform,
                                       ShareContentType type, final String iconFolder, final String url, ShareCallback callback) {
        // The constant-like names from callers are mapped to ShareSDK platform names. Any other
        // value is passed through unchanged, so a real platform name also works here.
        String platformName = platform;
        switch (platform) {
            case "QQ_NAME":
                platformName = QQ.NAME;
                break;
            case "QZONE_NAME":
                platformName = QZone.NAME;
                break;
            case "WECHAT_NAME":
                platformName = Wechat.NAME;
                break;
            case "SINAWEIBO_NAME":
                platformName = SinaWeibo.NAME;
                break;
            case "WECHATMOMENTS_NAME":
                platformName = WechatMoments.NAME;
                break;
        }

        shareToPlatform(context, content, platformName, type, iconFolder, url, null, callback);

    }

    /**
     * 分享到平台(包含图片)， 有额外参数
     */
    public static void shareToPlatform(final Context context, final String content, final String platform,
                                       ShareContentType type, final String iconFolder, final String url, JsShareConfigModel config, ShareCallback callback) {
        // Both static fields are replaced before the image is checked, so an early return below
        // still leaves them set.
        shareCallback = callback;
        shareConfig = config;

        final ShareParams params = new ShareParams();
        params.setPlatform(platform);
        params.reset();
        params.setSiteName(appName);
        // A data URI such as "data:image/png;base64,AAAA" is cut at the first "base64," and the
        // part after it is decoded into a Bitmap. Any text that does not contain that marker is
        // used as an image URL.
        if (iconFolder != null && iconFolder.contains("base64,")) {
            String img = "";
            if (iconFolder.split("base64,").length > 1) {
                img = iconFolder.split("base64,")[1];
            }
            // With nothing after the marker the method returns: no share is sent, no callback
            // fires and nothing is logged.
            if (img.equals("")) {
                return;
            }
            byte[] decode = Base64.decode(img, Base64.DEFAULT);
            params.setImage(BitmapFactory.decodeByteArray(decode, 0, decode.length));
        } else {
            params.setImageUrl(iconFolder);//内容图片
        }
        params.setSiteUrl(siteUrl);

        //QQ空间需要特殊处理
        if (platform.equals(QZone.NAME)) {
            // Only QZone gets a title, text, comment and title URL. Weibo gets text only, and the
            // other platforms get just the image and the site fields.
            params.setTitle(content);
            params.setText(content);
            params.setComment(content);
            params.setTitleUrl(url);
        }
        if (platform.equals(SinaWeibo.NAME)) {
            params.setText(content + "@" + appTitle + "APP");
        }
        params.setListener(shareActionListener);
        if (callback != null) {
            params.setCallback(callback);
        }
        afterShare(context, params);
        //上报分享行为
        ActionLogger.getInstance().log("share", "type", platform, "refer", type.getCode());
    }

    /**
     * 分享到平台(截屏)
     *
     * @param platform 平台id
     */
    public static void shareView(final Context context, final String content, final String platform,
                                 ShareContentType type, final View view, final String url, ShareResultListener callback) {
        // shareConfig is not reset here and keeps the last value. Because shareActionListener
        // tests for ShareResultListener first, that value does not reach this callback.
        shareCallback = callback;

        final ShareParams params = new ShareParams();
        params.setPlatform(platform);
        params.reset();
        params.setSiteName(appName);
        // The given View is handed to ShareParams for a screenshot.
        params.setView(view);//截屏
        params.setSiteUrl(siteUrl);

        //QQ空间需要特殊处理
        if (platform.equals(QZone.NAME)) {
            params.setTitle(content);
            params.setText(content);
            params.setComment(content);
            params.setTitleUrl(url);
        }
        if (platform.equals(SinaWeibo.NAME)) {
            params.setText(content + "@" + appTitle + "APP");
        }

        params.setListener(shareActionListener);
        if (callback != null) {
            params.setCallback(callback);
        }
        afterShare(context, params);
        //上报分享行为
        ActionLogger.getInstance().log("share", "type", platform, "refer", type.getCode());
    }

    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(Context context, String url) {
        // The URL is placed on the clipboard as plain text, and the Toast is shown every time.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(url);
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 分享之后
     */
    private static void afterShare(Context context, ShareParams params) {
        // The share is only handed to ShareSDK here. The results arrive later through
        // shareActionListener.
        params.share(context);
        // onShareFirst fires right after the hand-off, before any result is known. It reports that
        // the share was sent, not that it succeeded.
        if (shareCallback instanceof JsShareListener && shareConfig != null) {
            ((JsShareListener) shareCallback).onShareFirst(shareConfig);//js调原生分享
        }
        //分享加积分
        DatabaseService.getInstance().onEvent(BaseApplication.AppContext, "MOBILEAPP_SCORE");
    }

    /**
     * 递归删除分享产生的缓存文件
     */
    private static void deleteRecursively(File fileOrDirectory) {
        // The children are deleted before their parent because File.delete cannot remove a
        // directory that is not empty.
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        fileOrDirectory.delete();
    }

    /**
     * Js 弹出分享dialog
     */
    public static void showShareDialog(final Context context, String shareConfig, final JsBridge.ShareListener listener) {
        // The config JSON must provide shareType and shareWay. Both are compared with equals, so
        // neither may be missing.
        final JsShareConfigModel config = JsonUtils.fromJsonModel(shareConfig, JsShareConfigModel.class);
        final AudioModel audio = new AudioModel();
        // For audio shares (type "2"), a stand-alone AudioModel is built from the config. shareImg
        // becomes its only URL and coverImg its album avatar.
        if (config.getShareType().equals("2")) {
            String[] urls = new String[1];
            urls[0] = config.getShareImg();
            audio.setUrlsHttps(urls);
            audio.setName(config.getTitle());
            audio.setAlbumAvatar(config.getCoverImg());
        }

        // This wraps the bridge listener so that ShareHelper's three JS events reach the web page.
        // onShare is left empty.
        final ShareCallback jsListener = new JsShareListener() {
            @Override
            public void onShareFirst(JsShareConfigModel model) {
                listener.onShareFirst(model);
            }

            @Override
            public void onShareSecond(JsShareConfigModel model) {
                listener.onShareSecond(model);
            }

            @Override
            public void onShareThird(JsShareConfigModel model) {
                listener.onShareThird(model);
            }

            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {

            }
        };

        // shareWay "0" lets the user pick in a ShareDialog. "1" to "5" share straight to a fixed
        // platform, and any other value does nothing.
        if (config.getShareWay().equals("0")) {
            ShareDialog shareDialog = new ShareDialog(context, new ShareDialog.ShareListener() {
                @Override
                public void onQqClick() {
                    // Each button passes the shareWay code that matches its platform: 1 is WeChat
                    // Moments, 2 is QZone, 3 is Weibo, 4 is QQ and 5 is WeChat.
                    shareByType(context, "4", QQ.NAME, config, audio, (JsShareListener) jsListener);
                }

                @Override
                public void onQzoneClick() {
                    shareByType(context, "2", QZone.NAME, config, audio, (JsShareListener) jsListener);
                }

                @Override
                public void onWeiboClick() {
                    shareByType(context, "3", SinaWeibo.NAME, config, audio, (JsShareListener) jsListener);
                }

                @Override
                public void onWechatClick() {
                    shareByType(context, "5", Wechat.NAME, config, audio, (JsShareListener) jsListener);
                }

                @Override
                public void onWechatMomentClick() {
                    shareByType(context, "1", WechatMoments.NAME, config, audio, (JsShareListener) jsListener);
                }

                @Override
                public void onCopyLinkClick() {
                    copyToClipboard(context, config.getUrl());
                }
            });
            shareDialog.show();
        } else if (config.getShareWay().equals("1")) {
            // This is the same code-to-platform mapping as the dialog buttons, without showing a
            // dialog.
            shareByType(context, "1", WechatMoments.NAME, config, audio, (JsShareListener) jsListener);
        } else if (config.getShareWay().equals("2")) {
            shareByType(context, "2", QZone.NAME, config, audio, (JsShareListener) jsListener);
        } else if (config.getShareWay().equals("3")) {
            shareByType(context, "3", SinaWeibo.NAME, config, audio, (JsShareListener) jsListener);
        } else if (config.getShareWay().equals("4")) {
            shareByType(context, "4", QQ.NAME, config, audio, (JsShareListener) jsListener);
        } else if (config.getShareWay().equals("5")) {
            shareByType(context, "5", Wechat.NAME, config, audio, (JsShareListener) jsListener);
        }
    }

    //shareWay 1.朋友圈 2.qq空间 3.微博 4.qq 5.微信好友
    //根据类型分享
    //shareType shareType:0.网页链接 1.截屏 2.音频
    private static void shareByType(Context context, String shareWay, String name,
                                    JsShareConfigModel config, AudioModel model, JsShareListener listener) {
        // The config's shareWay is overwritten with the platform actually chosen, so the config
        // returned in the JS callbacks names that platform instead of "0".
        config.setShareWay(shareWay);

        // shareType "0" shares a web page, "1" shares an image from shareImg, and "2" shares the
        // audio model. Any other value shares nothing.
        if (config.getShareType().equals("0")) {
            shareWebPage(context, name, ShareContentType.JsBridge,
                    config.getTitle(), config.getContent(), config.getUrl(), config.getCoverImg(), config, listener);
        } else if (config.getShareType().equals("1")) {
            shareToPlatform(context, config.getTitle(), name,
                    ShareContentType.JsBridge, config.getShareImg(), config.getUrl(), config, listener);
        } else if (config.getShareType().equals("2")) {
            shareAudio(context, model, QQ.NAME, ShareContentType.JsBridge, config, listener);
        }
    }

    /**
     * 论坛分享
     */
    public static void showForumShareDialog(final Context context, final String title, final String text, final String url, String thumbUrl) {
        // Every button shares a Forum web page with the default icon and no callback. The null
        // callback also clears shareCallback and shareConfig.
        final ShareDialog shareDialog = new ShareDialog(context, new ShareDialog.ShareListener() {
            @Override
            public void onQqClick() {
                String shareTitle = title, shareText = text, shareUrl = url;
                shareWebPage(context, QQ.NAME, ShareContentType.Forum, shareTitle, shareText, shareUrl, null, null);
            }

            @Override
            public void onQzoneClick() {
                String shareTitle = title, shareText = text, shareUrl = url;
                shareWebPage(context, QZone.NAME, ShareContentType.Forum, shareTitle, shareText, shareUrl, null, null);
            }

            @Override
            public void onWeiboClick() {
                String shareTitle = title, shareText = text, shareUrl = url;
                shareWebPage(context, SinaWeibo.NAME, ShareContentType.Forum, shareTitle, shareText, shareUrl, null, null);
            }

            @Override
            public void onWechatClick() {
                String shareTitle = title, shareText = text, shareUrl = url;
                shareWebPage(context, Wechat.NAME, ShareContentType.Forum, shareTitle, shareText, shareUrl, null, null);
            }

            @Override
            public void onWechatMomentClick() {
                String shareTitle = title, shareText = text, shareUrl = url;
                shareWebPage(context, WechatMoments.NAME, ShareContentType.Forum, shareTitle, shareText, shareUrl, null, null);
            }

            @Override
            public void onCopyLinkClick() {
                copyToClipboard(context, url);
            }
        });
        shareDialog.show();

    }

}
