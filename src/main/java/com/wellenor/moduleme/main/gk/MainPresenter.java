/*
 * Drives the personal main page from locally cached values plus a few network calls. Opening the
 * view reads the cached user and sign-in count from AppConfig, and the count is fetched from the
 * server only when the cache holds -1. Logout resets those same keys, the count back to -1, so the
 * next session fetches it again. Message loading and marking read go through the local message
 * store via AsyncHelper, and marking read also reports to the server. Network failures in this
 * class are dropped without any message to the user.
 */
package com.wellenor.moduleme.main.gk;

import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.MessageBoxApi;
import com.wellenor.base.api.NowApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.HttpCacheManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.MessageModel;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.basemodels.response.NowGetSignSumResponseGK;
import com.wellenor.functiondatabase.dao.MessageDao;
import com.wellenor.functionim.utils.im.IMManager;
import com.wellenor.functionplayer.player.MediaSessionManager;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.moduleme.main.MainContract;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    public MainPresenter(MainContract.View view, Intent bundle) {
        super(view, bundle);
    }

    @Override
    public void onInitView() {
        loadUserInfo();
    }

    @Override
    public void onLoadState(boolean isInterval, boolean isHidden) {

    }

    @Override
    public void onEventComming(EventMessage message) {
        // event 901 asks for the sign-in count to be reloaded
        if (message.getCode() == 901) {
            loadSignSum();
        }
    }

    /**
     * Tears the session down in a fixed order: the media session and an app-wide event first, then
     * the cached account keys, then the IM, HTTP cache and remaining teardown calls, with the
     * player released last.
     */
    @Override
    public void logout() {
        MediaSessionManager.getInstance().clear();
        EventSender.postEvent(2000);
        AppConfig.getInstance().putValue("gUser", null);
        AppConfig.getInstance().putValue("clientid", 0);
        // -1 is the marker loadUserInfo treats as no cached count, so the count is fetched again
        // after the next login.
        AppConfig.getInstance().putValue("gsignsum", -1);
        AppConfig.getInstance().putValue("gDownloadWifiLimit", false);

        AppConfig.getInstance().putValue("CK_USER_AVATAR_CIRCLE", null);
        AppConfig.getInstance().putValue("CK_SHOW_SIGNIN_CAMPAIGN_DIALOG_ID", 0);
        AppConfig.getInstance().putValue("CK_COMMONNET_DIALOG_ID", 0);
        AppConfig.getInstance().putValue("CK_IS_VIP", 0);

        IMManager.getInstance().logout();
        HttpCacheManager.INSTANCE.clear();
        com.peng.one.push.a_2.b();
        PlayerFacade.setSpeed(1.0F);
        // The message store is wiped through AsyncHelper and nothing waits for it, so
        // PlayerFacade.release below can run before the wipe ends.
        new AsyncHelper<Void>().loadAsync(new AsyncHelper.ValueCallback<Void>() {
            @Override
            public Void provide() {
                new MessageDao(BaseApplication.AppContext).clearAll();
                return null;
            }

            @Override
            public void accept(Void value) {

            }
        });
        PlayerFacade.release();
    }

    /**
     * Removes cookies, WebView databases and cache files for both the platform WebView and the
     * second WebView implementation. All steps sit in one try, so an exception at any step skips
     * the rest with no report.
     */
    @Override
    public void clearWebCache() {
        try {
            CookieSyncManager.createInstance(BaseApplication.AppContext);
            CookieManager.getInstance().removeAllCookie();
            com.tencent.smtt.sdk.CookieSyncManager.createInstance(BaseApplication.AppContext);
            com.tencent.smtt.sdk.CookieManager.getInstance().removeAllCookie();
            BaseApplication.AppContext.deleteDatabase("webview.db");
            BaseApplication.AppContext.deleteDatabase("webviewCache.db");

            // These throwaway WebView instances exist only to call clearCache(true), which deletes
            // the cached disk files as well as the memory cache.
            WebView mWebview = new WebView(BaseApplication.AppContext);
            mWebview.clearCache(true);
            com.tencent.smtt.sdk.WebView webView = new com.tencent.smtt.sdk.WebView(BaseApplication.AppContext);
            webView.clearCache(true);
        } catch (Exception e) {
        }


    }

    @Override
    public void loadUserInfo() {
        String json = AppConfig.getInstance().getValue("gUser", "").toString();
        if (json != null) {
            UserModel user = JsonUtils.fromJsonModel(json, UserModel.class);
            // A null parse result or an id of 0 counts as an invalid account and shows the error
            // dialog instead of the profile.
            if (null == user || user.getId() == 0) {
                view.showErrorUserDialog();
            } else {
                view.refreshUserDataUI(user);
            }

            // This check runs even for an invalid user; -1 sends the request for the count, and
            // any other value is shown at once, e.g. a stored 7 goes straight to updateSignSum(7).
            int signSum = (int) AppConfig.getInstance().getValue("gsignsum", -1);
            if (signSum == -1) {
                loadSignSum();
            } else {
                view.updateSignSum(signSum);
            }
        }
    }

    @Override
    public void loadMessages() {
        new AsyncHelper<List<MessageModel>>().loadAsync(new AsyncHelper.ValueCallback<List<MessageModel>>() {
            @Override
            public List<MessageModel> provide() {
                return queryMessages();
            }

            @Override
            public void accept(List<MessageModel> models) {
                applyMessages(models);
            }

            public List<MessageModel> queryMessages() {
                MessageDao messageDao = new MessageDao(BaseApplication.AppContext);
                return messageDao.getMessagesByType(1);
            }

            public void applyMessages(List<MessageModel> models) {
                // Only the first message decides the badge: if it is unread (isRead 0) it goes to
                // the view, while a read first message or an empty list sends null; a null list
                // changes nothing.
                if (models == null) return;
                if (models.size() > 0 && models.get(0).getIsRead() == 0)
                    view.refreshMeBuyNewIconUI(models.get(0));
                else
                    view.refreshMeBuyNewIconUI(null);
            }
        });
    }

    @Override
    public void markMessageRead(final MessageModel message) {
        // The in-memory model is marked read first so the caller sees the change at once; the
        // stored copy and the server are then updated separately, and neither waits for the other.
        message.setIsRead(1);
        new AsyncHelper<Integer>().loadAsync(new AsyncHelper.ValueCallback<Integer>() {
            @Override
            public Integer provide() {
                return persistRead();
            }

            @Override
            public void accept(Integer i) {
                onPersisted(i);
            }

            public Integer persistRead() {
                MessageDao messageDao = new MessageDao(BaseApplication.AppContext);
                messageDao.markAsRead(message);
                return null;
            }

            public void onPersisted(Integer result) {
            }
        });
        // Reports the read to the server with the cached clientid as uid, sent as a string; only
        // success is logged, and the local record stays read whatever the server answers.
        HttpManager.<String>newBaseUrlRequest(MessageBoxApi.readMessage)
                .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0))
                .params("mid", message.getId())
                .params("type", message.getType())
                .execute(new JsonCallback() {

                    @Override
                    protected void onSuccess(String json, Call call, Response response) {
                        Log.d("消息已读", "成功");
                    }

                    @Override
                    protected void onResultError(String json, Call call, Response response, String message) {
                    }

                    @Override
                    protected void onParseError(String json, Call call, Response response, Exception e) {
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {

                    }
                });
    }

    /**
     * Fetches the sign-in count for the cached clientid. A parsed response has its ccount cached
     * under "gsignsum", so later loadUserInfo calls skip the network, and the whole response goes
     * to the view. On any error nothing is cached, so a stored -1 makes the next loadUserInfo try
     * again.
     */
    private void loadSignSum() {
        HttpManager.<String>newBaseUrlRequest(NowApi.getSignSum)
                .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0))
                .execute(new JsonCallback() {

                    @Override
                    protected void onSuccess(String json, Call call, Response response) {
                        NowGetSignSumResponseGK signSumResponse = JsonUtils.fromJsonBean(json, NowGetSignSumResponseGK.class);
                        if (signSumResponse != null) {
                            int signSum = signSumResponse.getResponse().getCcount();
                            AppConfig.getInstance().putValue("gsignsum", signSum);
                            view.updateSignSum(signSumResponse.getResponse());
                        }
                    }

                    @Override
                    protected void onResultError(String json, Call call, Response response, String message) {
                    }

                    @Override
                    protected void onParseError(String json, Call call, Response response, Exception e) {
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {

                    }
                });
    }

}
