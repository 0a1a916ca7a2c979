/*
 * Drives the personal page: on init it reads the cached user JSON and sign-in count from
 * AppConfig, then shows the user or an account error. It fetches the sign-in count from the server
 * only when the cache holds the -1 marker. A 901 event refetches that count, and each successful
 * fetch writes it back to the "gsignsum" key, so the cache and the view stay in step. Logout tears
 * down playback, IM, the HTTP cache and stored messages, and resets the user keys, including
 * "gsignsum" back to -1. The message methods read and mark type-1 messages and drive the
 * new-message icon through refreshMeBuyNewIconUI.
 */
package com.wellenor.moduleme.main.mine;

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
import com.wellenor.basemodels.response.NowGetSignSumResponseZK;
import com.wellenor.functionim.utils.im.IMManager;
import com.wellenor.functiondatabase.dao.MessageDao;
import com.wellenor.functionplayer.player.MediaSessionManager;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.moduleme.main.MainContract;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MePresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    public MePresenter(MainContract.View view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {
        // The view is filled as soon as it is initialised, and loadUserInfo may start a network
        // request for the sign-in count.
        loadUserInfo();
    }

    /*
   判断事件
     */
    @Override
    public void onEventComming(EventMessage message) {

        // Code 901 marks a sign-in, so the cached count is out of date and is fetched from the
        // server again rather than read from AppConfig.
        if (message.getCode() == 901) {//签到
            loadSignSum();
        }
    }

    @Override
    public void clearWebCache() {
        // The platform WebView stack and the Tencent X5 stack each keep their own cookies and
        // caches, so each step is done once per stack. The steps run in order inside one try, so
        // an exception in any step ends the sequence there and is not passed to the caller.
        try {
            // 清空cookies
            CookieSyncManager.createInstance(BaseApplication.AppContext);
            android.webkit.CookieManager.getInstance().removeAllCookie();


            com.tencent.smtt.sdk.CookieSyncManager.createInstance(BaseApplication.AppContext);
            com.tencent.smtt.sdk.CookieManager.getInstance().removeAllCookie();

            // 清空数据库
            BaseApplication.AppContext.deleteDatabase("webview.db");
            BaseApplication.AppContext.deleteDatabase("webviewCache.db");
            // 清空缓存
            WebView view = new WebView(BaseApplication.AppContext);
            // A temporary WebView is created only to reach clearCache(true), which also removes
            // disk-cached files; it is never attached to any layout.
            view.clearCache(true);


            com.tencent.smtt.sdk.WebView x5WebView = new com.tencent.smtt.sdk.WebView(BaseApplication.AppContext);
            x5WebView.clearCache(true);
        } catch (Exception ex) {

        }

    }

    /**
     * Order of teardown: the MediaSession is stopped before event 2000 goes out, and the player is
     * released last, after its speed is reset to 1.0 and the stored messages are deleted.
     */
    @Override
    public void logout() {
        // 停止 mediasession播放
        MediaSessionManager.getInstance().clear();

        //发送通知
        EventSender.postEvent(2000);
        //清除用户数据
        AppConfig.getInstance().putValue("gUser", null);
        AppConfig.getInstance().putValue("clientid", 0);
        // -1 is the value loadUserInfo treats as "not cached", so the next load fetches the count
        // from the server instead of showing the previous user's value.
        AppConfig.getInstance().putValue("gsignsum", -1);
        AppConfig.getInstance().putValue("gDownloadWifiLimit", false);
        AppConfig.getInstance().putValue("CK_USER_AVATAR_CIRCLE", null);
        AppConfig.getInstance().putValue("CK_SHOW_SIGNIN_CAMPAIGN_DIALOG_ID", 0);
        AppConfig.getInstance().putValue("CK_COMMONNET_DIALOG_ID", 0);
        AppConfig.getInstance().putValue("CK_IS_VIP", 0);

        // 退出im账号
        IMManager.getInstance().logout();

        // 清除http缓存
        HttpCacheManager.INSTANCE.clear();

        com.peng.one.push.a_2.b();

        //设置媒体播放器的播放速度置为1.0
        PlayerFacade.setSpeed(1f);

        // 清空所有消息
        new MessageDao(BaseApplication.AppContext).clearAll();

        PlayerFacade.release();
    }

    @Override
    public void loadUserInfo() {
        // The stored user JSON defaults to an empty string when absent, and toString() turns
        // whatever is stored into the text handed to the JSON parser.
        String userID = AppConfig.getInstance().getValue("gUser", "").toString();
        if (null != userID) {
            UserModel userModel = JsonUtils.fromJsonModel(userID, UserModel.class);

            // A parse result of null and a model with id 0 both count as having no account, and
            // the sign-in step below still runs in either case.
            if (userModel == null || userModel.getId() == 0) {
                //没有账号
                view.showErrorUserDialog();
            } else {
                //User刷新后续工作
                view.refreshUserDataUI(userModel);

            }
            //刷新签到信息
            Object signObj = AppConfig.getInstance().getValue("gsignsum", -1);
            // The stored value is cast straight to int, so "gsignsum" has to hold an Integer;
            // logout and loadSignSum both write int values.
            int signSum = (int) signObj;
            // Example: after logout the value is -1, so loadSignSum requests it. Once the server
            // answers with, say, 12, that value is cached, and the next call shows 12 without a
            // request.
            if (signSum == -1) {
                //请求数据更新签到
                loadSignSum();
            } else {
                //更新UI不需要再请求
                view.updateSignSum(signSum);
            }
        }
    }

    @Override
    public void onLoadState(boolean firstLoad, boolean loadMore) {

    }

    @Override
    public void loadMessages() {
        // The database read runs in provide() and the view update in accept(); together they are
        // the two halves of one AsyncHelper load.
        new AsyncHelper<List<MessageModel>>().loadAsync(new AsyncHelper.ValueCallback<List<MessageModel>>() {
            @Override
            public List<MessageModel> provide() {
                MessageDao dao = new MessageDao(BaseApplication.AppContext);
                List<MessageModel> list = dao.getMessagesByType(1);
                return list;
            }

            @Override
            public void accept(List<MessageModel> messageModels) {

                // Only the first message in the list is checked. If it is unread (isRead 0), it is
                // passed to the view; otherwise null clears the icon. An empty list takes the null
                // path, while a null list leaves the view as it is.
                if (messageModels == null) {
                    return;
                }
                //获取数据库中未读消息
                if (messageModels != null && messageModels.size() > 0 && messageModels.get(0).getIsRead() == 0) {
                    //刷新UI
                    view.refreshMeBuyNewIconUI(messageModels.get(0));
                } else {
                    view.refreshMeBuyNewIconUI(null);
                }

            }
        });
    }

    @Override
    public void markMessageRead(MessageModel message) {
        //更新本地缓存
        message.setIsRead(1);
        // The local copy is marked read before the request is sent, and the request's error
        // callbacks do nothing. A failed request therefore leaves the message read locally but not
        // on the server. The uid sent is clientid, or 0 when absent.
        MessageDao dao = new MessageDao(BaseApplication.AppContext);
        dao.markAsRead(message);
        //网络更新
        HttpManager.newBaseUrlRequest(MessageBoxApi.readMessage)
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .params("mid", message.getId())
                .params("type", message.getType())
                .execute(new JsonCallback() {
            @Override
            protected void onSuccess(String json, Call call, Response response) {
                Log.d("消息已读", "成功");
            }

            @Override
            protected void onParseError(String content, Call call, Response response, Exception e) {

            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {

            }

            @Override
            protected void onResultError(String httpErrorCode, Call call, Response response, String httpErrorMsg) {

            }
        });

    }

    /**
     * Asks the server for the user's sign-in count, keyed by clientid (0 when absent). On success
     * the count is cached in "gsignsum" and shown. A null parse result, a parse error or a request
     * error leaves both the cache and the view unchanged.
     */
    private void loadSignSum() {
        HttpManager.newBaseUrlRequest(NowApi.getSignSum)
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .execute(new JsonCallback() {
            @Override
            protected void onSuccess(String json, Call call, Response response) {
                //解析数据
                NowGetSignSumResponseZK responseModel = JsonUtils.fromJsonBean(json, NowGetSignSumResponseZK.class);
                if (responseModel != null) {
                    int signSum = responseModel.getResponse();
                    AppConfig.getInstance().putValue("gsignsum", signSum);
                    view.updateSignSum(signSum);
                }
            }

            @Override
            protected void onParseError(String content, Call call, Response response, Exception e) {

            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
            }

            @Override
            protected void onResultError(String httpErrorCode, Call call, Response response, String httpErrorMsg) {

            }
        });
    }
}
