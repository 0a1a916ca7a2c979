/*
 * Signs a user in through a third-party social account and then completes the app-side login.
 * loginByThirdParty hands the platform type to SocialLogin, and a successful callback feeds the
 * returned id, token, nickname, icon URL and gender into loginWithSns, which posts them to the
 * server. If the returned user has no avatar, the social icon is first downloaded, scaled and
 * uploaded on a background thread. Every path then stores the user through saveUser, sets the
 * clientid request header, and sends the view either to profile editing or, after loadFansCircle,
 * to the main screen. saveUser must run before loadFansCircle, which reads the stored clientid
 * back from AppConfig.
 */
package com.wellenor.modulelogin.loginpre;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import cn.sharesdk.framework.ShareSDK;

import com.facebook.common.internal.Preconditions;
import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.model.HttpHeaders;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.basemodels.response.FansCircleGetResponse;
import com.wellenor.basemodels.response.UserAvatarSetResponse;
import com.wellenor.basemodels.response.UserLoginResponse;
import com.wellenor.functionshare.share.SocialLogin;
import com.wellenor.modulelogin.LoginManager;
import com.wellenor.modulelogin.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

public class LoginPrePresenter implements LoginPreContract.LoginPrePresenter {
    /**
     * The only state the presenter holds; every SDK and network callback reports its outcome
     * through this view.
     */
    private final LoginPreContract.LoginPreView view;

    public LoginPrePresenter(LoginPreContract.LoginPreView view) {
        // Rejects a null view at construction with the given message, then registers this
        // presenter on the view so the view can route user actions back here.
        this.view = Preconditions.checkNotNull(view, "loginPreView cannot be null!");
        this.view.setPresenter(this);
    }

    /**
     * Nothing is prepared when the view initialises; the login flow starts only when
     * loginByThirdParty is called.
     */
    @Override
    public void onInitView() {
    }

    @Override
    public void onLoadState(boolean isFirst, boolean isRefresh) {
    }

    @Override
    public void onEventComming(EventMessage event) {
    }

    /**
     * Each outcome of the social SDK maps to one view reaction. Success continues to the server
     * login, while failure, cancel and error end the loading state and show a message.
     */
    @Override
    public void loginByThirdParty(final Context mContext, final int logintype) {
        SocialLogin.getInstance().login(logintype, new SocialLogin.LoginCallback() {
            @Override
            public void onSuccess(String s, String token, String nickname, String loginIcon, int sex, int logintype) {
                // The platform id s and the token become the server's sns_uuid and password
                // parameters in loginWithSns.
                loginWithSns(s, token, nickname, loginIcon, sex, logintype);
            }

            @Override
            public void onFailure() {
                view.showNormal();
                view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_pre_snslogin_loginfailure));
            }

            @Override
            public void onCancel() {
                view.showNormal();
                view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_pre_snslogin_cancel));
            }
            @Override
            public void onError(String plat){

                view.showNormal();
                // The platform name picks the toast: each of the two known names gets a message
                // that also asks the user to install that app, and any other value gets a plain
                // failure message. Calling equals on the literal keeps a null plat from throwing.
                if ("Wechat".equals(plat)) {

                    view.showToastMsg("登录失败，如未安装微信请先安装微信");

                } else if ("QQ".equals(plat)) {

                    view.showToastMsg("登录失败，如未安装QQ请先安装QQ");

                } else {

                    view.showToastMsg("登录失败");

                }

            }
        });
    }

    /**
     * Posts the social identity to the snsLogin endpoint and drives the rest of the login from the
     * reply. The login type is logged as an action before the request is sent, so the attempt is
     * recorded even if the request fails.
     */
    private void loginWithSns(final String uuid, final String token, final String name, final String loginIcon, final int sex, int logintype) {
        view.showLoading("正在登录，请稍后...");
        ActionLogger.getInstance().log("login", "type", logintype);
        ((HttpManager.newBaseUrlRequest(UserApi.snsLogin)
                .tag("LoginPrePresenter")
                .params("sns_uuid", uuid, new boolean[0])
                .params("password", token, new boolean[0])
                .params("nickname", name, new boolean[0])
                .params("gender", sex, new boolean[0]))
                .params("type", logintype, new boolean[0]))
                .execute(new JsonCallback() {
                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        view.showNormal();
                        view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_pre_snslogin_parseerror));
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String info) {
                        view.showNormal();
                        view.showToastMsg(info);

                    }

                    @Override
                    protected void onSuccess(String string, Call call, Response response) {
                        UserLoginResponse userLoginResponse = JsonUtils.fromJsonBean(string, UserLoginResponse.class);
                        // Only a parsed response that carries a user goes further; otherwise
                        // the loading is ended and the parse-error message is shown.
                        if (userLoginResponse == null || userLoginResponse.getResponse() == null) {
                            view.showNormal();
                            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_pre_snslogin_parseerror));
                            return;
                        }
                        if (userLoginResponse != null) {
                            final UserModel mUserModel = userLoginResponse.getResponse();
                            if (mUserModel == null) return;
                            // The social icon is used only when the server user has no avatar and
                            // the platform supplied an icon URL; otherwise login completes at once
                            // through handleLoginSuccess.
                            if (mUserModel.getAvatar() == null && loginIcon != null) {
                                // Replaces the login message with an avatar message for the time
                                // the icon is fetched and uploaded.
                                view.showLoading("正在设置头像，请稍后...");


                                //使用Thread获取
                                new Thread(new Runnable() {
                                    //开启线程
                                    @Override
                                    public void run() {
                                        try {
                                            // Blocking network read of the icon URL; a malformed
                                            // or unreachable URL ends in the IOException handler,
                                            // which still completes the login.
                                            InputStream in = new URL(loginIcon).openStream();
                                            Bitmap result;
                                            // The finally block closes the input stream even when
                                            // decoding throws.
                                            try {
                                                // decodeStream returns null for data it cannot
                                                // decode; the getHeight call that follows then
                                                // throws a NullPointerException, which the handler
                                                // below catches, and login completes without an
                                                // avatar.
                                                result = BitmapFactory.decodeStream(in);
                                            } finally {
                                                in.close();
                                            }
                                            Matrix matrix = new Matrix();
                                            int imageHeight = result.getHeight();
                                            int imageWidth = result.getWidth();
                                            // Scales each axis to 164 pixels on its own, ignoring
                                            // the aspect ratio: a 328 by 492 icon gets factors 0.5
                                            // and about 0.333, giving a 164 by 164 bitmap.
                                            matrix.postScale(164.0F / imageWidth, 164.0F / imageHeight);
                                            result = Bitmap.createBitmap(result, 0, 0, imageWidth, imageHeight, matrix, true);
                                            Calendar rightNow = Calendar.getInstance();
                                            // The current time in milliseconds names the file, so
                                            // each attempt writes to a new file name.
                                            String fileName = rightNow.getTimeInMillis()+".png";
                                            // The temporary PNG goes into the DCIM folder of
                                            // external storage and is kept only until an upload
                                            // callback deletes it.
                                            final File f = new File(Environment.getExternalStorageDirectory() + "/DCIM", fileName);
                                            FileOutputStream out = new FileOutputStream(f);
                                            try {
                                                // The finally block closes the output stream whether
                                                // or not compress succeeds.
                                                result.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                out.flush();
                                            } finally {
                                                out.close();
                                            }
                                            ((HttpManager.newBaseUrlRequest(UserApi.updateAvatar)
                                                    .params("avatar", f))
                                                    .params("uid", mUserModel.getId(), new boolean[0]))
                                                    .execute(new JsonCallback() {
                                                        // Every upload outcome deletes the temporary file
                                                        // first. The three failure outcomes still finish the
                                                        // login through handleLoginSuccess, only without the
                                                        // new avatar.
                                                        @Override
                                                        protected void onParseError(String s, Call call, Response response, Exception e) {
                                                            f.delete();
                                                            handleLoginSuccess(mUserModel);
                                                        }

                                                        @Override
                                                        protected void onResultError(String s, Call call, Response response, String info) {
                                                            f.delete();
                                                            handleLoginSuccess(mUserModel);

                                                        }

                                                        @Override
                                                        protected void onSuccess(String string, Call call, Response response) {
                                                            f.delete();
                                                            UserAvatarSetResponse userAvatarSetResponse = JsonUtils.fromJsonBean(string, UserAvatarSetResponse.class);
                                                            if (userAvatarSetResponse == null || userAvatarSetResponse.getResponse() == null) {
                                                                handleLoginSuccess(mUserModel);
                                                                return;
                                                            }
                                                            if (userAvatarSetResponse != null) {
                                                                // The returned URL is set on the model before
                                                                // saveUser, so the stored user JSON carries the new
                                                                // avatar.
                                                                mUserModel.setAvatar(userAvatarSetResponse.getResponse().getUrl());
                                                                // Repeats handleLoginSuccess inline, except that a
                                                                // zero grade here also records the register event
                                                                // before profile editing is shown.
                                                                saveUser(mUserModel);
                                                                HttpHeaders headers = new HttpHeaders();
                                                                headers.put("clientid", mUserModel.getId(), new boolean[0]);
                                                                HttpManager.getInstance().setHeaders(headers);
                                                                if ((LoginManager.getInstance().getState().isGrade3() ? mUserModel.getGrade3() : mUserModel.getGrade2()) == 0) {
                                                                    DatabaseService.getInstance().onEvent(BaseApplication.AppContext, "MOBILEAPP_REGISTER");
                                                                    view.showEditInfo();
                                                                }else{
                                                                    loadFansCircle(mUserModel);
                                                                }
                                                            }

                                                        }

                                                        @Override
                                                        protected void onRequestError(Call call, Response response, Exception e) {
                                                            f.delete();
                                                            handleLoginSuccess(mUserModel);
                                                        }
                                                    });
                                        } catch (IOException ex) {
                                            // Download or file errors skip the avatar but still
                                            // complete the login.
                                            handleLoginSuccess(mUserModel);
                                            ex.printStackTrace();
                                        } catch (NullPointerException exception) {
                                            handleLoginSuccess(mUserModel);
                                            exception.printStackTrace();
                                        }
                                    }
                                }).start();
                            } else {
                                handleLoginSuccess(mUserModel);
                            }
                        }
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        view.showNormal();
                        // The exception's toString is appended on a new line after the
                        // network-error text.
                        view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_pre_snslogin_neterror) + "\n" + e.toString());
                    }
                });
    }

    /**
     * Finishes the login for a user from the server: it stores the user and id, makes clientid a
     * header for later HttpManager requests, then routes by grade. It is called from the direct
     * path and from every avatar failure, so none of its steps depends on the avatar.
     */
    private void handleLoginSuccess(final UserModel mUserModel) {
        saveUser(mUserModel);
        HttpHeaders headers = new HttpHeaders();
        headers.put("clientid", mUserModel.getId(), new boolean[0]);
        HttpManager.getInstance().setHeaders(headers);

        // The login state's isGrade3 decides which grade field counts. For example, with isGrade3
        // true and getGrade3() equal to 0 the user goes to profile editing, and any non-zero value
        // loads the fans circle; this path does not record the register event.
        if ((LoginManager.getInstance().getState().isGrade3() ? mUserModel.getGrade3() : mUserModel.getGrade2()) == 0) {
            view.showEditInfo();
        } else {
            loadFansCircle(mUserModel);
        }
    }
    /**
     * Reads the clientid stored by saveUser, default 0, for both the uid parameter and the cache
     * key, so each user gets a separate cache entry. For example, id 42 gives the endpoint string
     * followed by 42. REQUEST_FAILED_READ_CACHE lets a failed request fall back to that entry.
     */
    private void loadFansCircle(final UserModel mUserModel){

        ((HttpManager.newBaseUrlRequest(UserApi.getCircle)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(UserApi.getCircle+ AppConfig.getInstance().getValue("clientid", 0)))
                .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0), new boolean[0]))
                .execute(new JsonCallback() {
                    // Only a parsed reply stores the circle URL under CK_USER_AVATAR_CIRCLE. All
                    // four callbacks end the loading state and route the same way: a zero grade
                    // records the register event and opens profile editing, and any other grade
                    // shows the main screen, so a failed fetch never blocks leaving the screen.
                    @Override
                    protected void onSuccess(String string, Call call, Response response) {
                        view.showNormal();

                        FansCircleGetResponse fansCircleGetResponse = JsonUtils.fromJsonBean(string, FansCircleGetResponse.class);
                        if (fansCircleGetResponse != null) {
                            String circleUrl = fansCircleGetResponse.getResponse();
                            AppConfig.getInstance().putValue("CK_USER_AVATAR_CIRCLE", circleUrl);
                        }
                        int grade = LoginManager.getInstance().getState().isGrade3() ? mUserModel.getGrade3() : mUserModel.getGrade2();
                        if (mUserModel != null && grade == 0) {
                            DatabaseService.getInstance().onEvent(BaseApplication.AppContext, "MOBILEAPP_REGISTER");
                            view.showEditInfo();
                        } else {
                            view.showMain();
                        }
                    }

                    @Override
                    protected void onResultError(String string, Call call, Response response, String info) {
                        view.showNormal();
                        int grade = LoginManager.getInstance().getState().isGrade3() ? mUserModel.getGrade3() : mUserModel.getGrade2();
                        if (mUserModel != null && grade == 0) {
                            DatabaseService.getInstance().onEvent(BaseApplication.AppContext, "MOBILEAPP_REGISTER");
                            view.showEditInfo();
                        } else {
                            view.showMain();
                        }
                    }

                    @Override
                    protected void onParseError(String string, Call call, Response response, Exception e) {
                        view.showNormal();
                        int grade = LoginManager.getInstance().getState().isGrade3() ? mUserModel.getGrade3() : mUserModel.getGrade2();
                        if (mUserModel != null && grade == 0) {
                            DatabaseService.getInstance().onEvent(BaseApplication.AppContext, "MOBILEAPP_REGISTER");
                            view.showEditInfo();
                        } else {
                            view.showMain();
                        }
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        view.showNormal();
                        int grade = LoginManager.getInstance().getState().isGrade3() ? mUserModel.getGrade3() : mUserModel.getGrade2();
                        if (mUserModel != null && grade == 0) {
                            DatabaseService.getInstance().onEvent(BaseApplication.AppContext, "MOBILEAPP_REGISTER");
                            view.showEditInfo();
                        } else {
                            view.showMain();
                        }
                    }
                });
    }
    /**
     * Persists the user as Gson JSON under gUser and the id under clientid. loadFansCircle reads
     * that clientid back, so this must run before it.
     */
    private void saveUser(UserModel user) {
        AppConfig.getInstance().putValue("gUser", new Gson().toJson(user));
        AppConfig.getInstance().putValue("clientid", user.getId());
    }

    /**
     * Clears the ShareSDK cache when the view releases the presenter.
     */
    @Override
    public void release(Context context) {
        ShareSDK.deleteCache();
    }
}
