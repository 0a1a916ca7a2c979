/*
 * Shows the store in a YouzanBrowser web view and keeps its login token in step with the app user.
 * initUI sets up the browser and subscribes an auth handler, which asks the app server for a token
 * and syncs it into the browser on the main thread. When the event flag is true the token is bound
 * to the stored user; otherwise it is an anonymous one. initUI then starts the presenter, which
 * loads pages through updateView. Back steps through page history and finishes the host activity
 * once pageGoBack fails. LoadingLogClient reports loading start, finish and error, each at most
 * once per fragment instance.
 */
package com.valvofen.Bee.module.youzan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.velnelor.commonutils.JsonUtils;
import com.velnelor.models.model.UserModel;
import com.velnelor.models.response.YouzanTokenResponse;
import com.velnelor.okhttputils.OkHttpUtils;
import com.velnelor.okhttputils.callback.StringCallback;
import com.google.a.a.c;
import com.google.gson.Gson;
import com.qq.e.track.GDTTracker;
import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.event.AbsChooserEvent;
import com.youzan.sdk.web.plugin.YouzanBrowser;
import com.youzan.sdk.web.plugin.YouzanWebViewClient;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.api.ApiUrls;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.prefs.PrefsManager;
import com.valvofen.Bee.util.StatLogger;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class YouzanFragment extends BaseToolbarFragment implements YouzanContract.View {

    private YouzanContract.Presenter presenter;
    private YouzanBrowser youzanBrowser;
    /**
     * These flags stop each kind of store_loading log after its first send, since the client
     * callbacks fire again on every navigation.
     */
    private boolean hasSendStartLog = false;
    private boolean hasSendFinishLog = false;
    private boolean hasSendErrorLog = false;

    public static YouzanFragment newInstance() {
        return new YouzanFragment();
    }

    @Override
    public void setPresenter(YouzanContract.Presenter presenter) {
        this.presenter = c.a(presenter);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected void initUI(View root) {
        tvTitle.setText("小卖部");
        // 强制文字大小不随系统变
        youzanBrowser = (YouzanBrowser) root.findViewById(R.id.webview_youzan_webview);
        youzanBrowser.getSettings().setTextZoom(100);
        // The boolean passed to call picks the request: true sends the current user's details,
        // false asks for a token with no user data.
        youzanBrowser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(View view, boolean b) {
                if (b) { // 用当前用户信息换取有赞 token
                    //拿到登录的用户
                    String userJson = (String) PrefsManager.getInstance().get("gUser", "");
                    UserModel userModel = (new Gson()).fromJson(userJson, UserModel.class);
                    //根据userModel的内容
                    OkHttpUtils.request(ApiUrls.YOUZAN_LOGIN_URL)
                            .params("uid", userModel.getUid(), new boolean[0])
                            .params("nick_name", userModel.getNickName(), new boolean[0])
                            .params("telephone", userModel.getTelephone(), new boolean[0])
                            .params("avatar", userModel.getAvatar(), new boolean[0])
                            .params("gender", (userModel.getGender() == 0 ? 1 : 0), new boolean[0])
                            .execute(new StringCallback() {
                                // This callback, onFail and onError are empty, so on any of them
                                // no token is synced and nothing is shown to the user.
                                @Override
                                protected void onException(String response, Call call, okhttp3.Response e,
                                                           Exception exception) {

                                }

                                @Override
                                protected void onSuccess(String response, Call call, okhttp3.Response e) {
                                    YouzanTokenResponse youzanTokenResponse = JsonUtils.
                                            fromJson(response, YouzanTokenResponse.class);
                                    // Only a response that JsonUtils could parse leads to a sync.
                                    if (youzanTokenResponse != null) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            // The three token fields are copied under the keys the
                                            // YouzanToken constructor reads.
                                            jsonObject.put("access_token", youzanTokenResponse.getData().getAccessToken());
                                            jsonObject.put("cookie_key", youzanTokenResponse.getData().getCookieKey());
                                            jsonObject.put("cookie_value", youzanTokenResponse.getData().getCookieValue());
                                            final YouzanToken token2 = new YouzanToken(jsonObject);
                                            // 回到主线程同步 token 到 WebView
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A WebView must be changed on the main thread,
                                                    // which created it; the network callback gives no
                                                    // such guarantee.
                                                    youzanBrowser.sync(token2);
                                                }
                                            });
                                        } catch (JSONException e1) {
                                            // On this exception no token is built or synced; it is
                                            // only printed.
                                            e1.printStackTrace();
                                        }

                                    }
                                }

                                @Override
                                protected void onFail(String response, Call call, okhttp3.Response e,
                                                      String message) {

                                }

                                @Override
                                protected void onError(Call call, okhttp3.Response response, Exception e) {

                                }

                            });
                } else {
                    // The anonymous branch sends no parameters but handles the response the same
                    // way as the user branch above.
                    OkHttpUtils.request(ApiUrls.YOUZAN_INIT_TOKEN_URL).execute(new StringCallback() {

                        @Override
                        protected void onException(String response, Call call, okhttp3.Response e,
                                                   Exception exception) {

                        }

                        @Override
                        protected void onSuccess(String response, Call call, okhttp3.Response e) {
                            YouzanTokenResponse youzanTokenResponse = JsonUtils.fromJson(response,
                                    YouzanTokenResponse.class);
                            if (youzanTokenResponse != null) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("access_token", youzanTokenResponse.getData().getAccessToken());
                                    jsonObject.put("cookie_key", youzanTokenResponse.getData().getCookieKey());
                                    jsonObject.put("cookie_value", youzanTokenResponse.getData().getCookieValue());
                                    final YouzanToken token2 = new YouzanToken(jsonObject);

                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            youzanBrowser.sync(token2);
                                        }
                                    });

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        protected void onFail(String response, Call call, okhttp3.Response e,
                                              String message) {

                        }

                        @Override
                        protected void onError(Call call, okhttp3.Response response, Exception e) {

                        }
                    });
                }
            }
        });
        // The page's file chooser intents are started from this fragment, so their results come
        // back through onActivityResult below.
        youzanBrowser.subscribe(new AbsChooserEvent() {
            @Override
            public void call(View view, Intent intent,
                             int i) throws ActivityNotFoundException {
                YouzanFragment.this.startActivity(intent);
            }
        });
        // This client is installed before the presenter starts, so the first page load already
        // reports to the start, finish and error logs.
        youzanBrowser.setWebViewClient(new LoadingLogClient());
        // start() comes last, after the subscriptions and client are in place, so any page the
        // presenter loads meets a fully set-up browser.
        presenter.start();
    }

    @Override
    protected void backBtnPress() {
        // Only when pageGoBack returns false are the two events posted and the activity finished;
        // otherwise the browser just steps back a page.
        if (!youzanBrowser.pageGoBack()) {
            EventPoster.post(200003);
            EventPoster.post(200021);
            finishActivity();
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_youzan;
    }

    /**
     * Bus events are ignored by this fragment.
     */
    @Override
    protected void onEventComming(com.valvofen.Bee.event.BusEvent eventCenter) {

    }

    @Override
    public void updateView(String url) {
        // This is the contract's way in for loading a URL into the browser.
        youzanBrowser.loadUrl(url);
    }

    /**
     * This follows the same path as backBtnPress and always returns true, so the activity counts
     * Back as handled even when it only stepped back a page.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!youzanBrowser.pageGoBack()) {
            EventPoster.post(200003);
            EventPoster.post(200021);
            finishActivity();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the browser; a cancelled chooser returns another code and
        // is dropped here.
        if (resultCode == Activity.RESULT_OK) {
            youzanBrowser.receiveFile(requestCode, data);
        }
    }

    /**
     * Each override calls super first, so the YouzanWebViewClient handling still runs before the
     * one-time log.
     */
    private class LoadingLogClient extends YouzanWebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String
                failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!hasSendErrorLog) {
                hasSendErrorLog = true;
                // Type 3 marks an error and carries the description; later errors from this
                // instance are not logged.
                StatLogger.getInstance().log("store_loading", "type", 3, "error", description);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (!hasSendStartLog) {
                hasSendStartLog = true;
                // Type 1 marks the first page start.
                StatLogger.getInstance().log("store_loading", "type", 1);
                // The extra GDTTracker event is sent only when the stored appid equals gdt; a
                // missing key defaults to empty and skips it.
                if (PrefsManager.getInstance().get("appid", "").equals("gdt")) {
                    GDTTracker.logEvent(App.AppContext, "MOBILEAPP_ADDTOCART");
                }
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!hasSendFinishLog) {
                hasSendFinishLog = true;
                // Type 2 marks the first page that finished loading.
                StatLogger.getInstance().log("store_loading", "type", 2);
            }
        }

    }
}
