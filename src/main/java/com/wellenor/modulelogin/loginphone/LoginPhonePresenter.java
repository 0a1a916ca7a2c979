/*
 * Validates a phone number and password, posts them to the login endpoint, and on success stores
 * the returned user in AppConfig and adds its id to the shared HTTP params. It then sends the view
 * either to register-info or, after fetching the fan-circle avatar, to main. The presenter holds
 * only its view, and the constructor binds itself to that view. Every network callback dismisses
 * the loading state before it acts. Failures are shown as toasts and logged as "login_fail" with a
 * numeric type.
 */
package com.wellenor.modulelogin.loginphone;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.model.HttpParams;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.base.utils.SignUtils;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.basemodels.response.FansCircleGetResponse;
import com.wellenor.basemodels.response.UserLoginResponse;
import com.wellenor.modulelogin.LoginManager;
import com.wellenor.modulelogin.R;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Response;

public class LoginPhonePresenter implements LoginPhoneContract.LoginPhonePresenter {
    private LoginPhoneContract.LoginPhoneView view;

    public LoginPhonePresenter(LoginPhoneContract.LoginPhoneView loginPhoneView) {
        // Fails fast on a null view, then hands this presenter to the view so the view can call
        // back into login.
        view = Preconditions.checkNotNull(loginPhoneView, "loginPhoneView cannot be null!");
        view.setPresenter(this);
    }

    @Override
    public void onInitView() {
    }

    @Override
    public void login(final String phoneNumber, final String password) {
        // Checks run in order and stop at the first failure, each showing one toast. A 10-digit
        // phone such as 1380013800 fails the length check and no request is sent. A password must
        // be 6 to 12 characters, so 5 is rejected and 12 is accepted.
        if (Strings.isNullOrEmpty(phoneNumber)) {
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_phone_phonenumber_cannot_null));
        } else if (phoneNumber.length() != 11) {
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_phone_phonenumber_illegal));
        } else if (Strings.isNullOrEmpty(password)) {
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_phone_password_cannot_null));
        } else if (password.length() < 6 || password.length() > 12) {
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_phone_password_illegal));
        } else {
            ActionLogger.getInstance().log("login_click", "type", 0);
            view.showLoading(BaseApplication.AppContext.getString(R.string.login_phone_loading));
            PostRequest request = HttpManager.newBaseUrlRequest(UserApi.login);

            // The password is sent through SignUtils.encrypt rather than as typed.
            request.params("phone", phoneNumber)
                    .params("password", SignUtils.encrypt(password))
                    .execute(new JsonCallback() {
                        @Override
                        protected void onSuccess(String s, Call call, Response response) {
                            view.showNormal();
                            UserLoginResponse userLoginResponse = JsonUtils.fromJsonBean(s, UserLoginResponse.class);
                            UserModel userModel = userLoginResponse.getResponse();
                            // When the parsed response holds no user, only the loading view is
                            // dismissed and the screen stays as it is.
                            if (userModel != null) {
                                userModel.setPassword(SignUtils.encrypt(password));

                                // The user is stored as JSON under "gUser" and its id under
                                // "clientid". loadUserAvatar reads "clientid" back, so these
                                // writes must come before it runs.
                                AppConfig.getInstance().putValue("gUser", new Gson().toJson(userModel));
                                AppConfig.getInstance().putValue("clientid", userModel.getId());
                                HttpParams params = new HttpParams();
                                params.put("clientid", userModel.getId());
                                // Installs the client id as a common parameter on the shared
                                // HttpManager so later requests carry it.
                                HttpManager.getInstance().setParams(params);
                                ActionLogger.getInstance().log("login", "type", 0);

                                // Which grade field counts depends on the LoginManager state. A
                                // grade of 0 sends the user to fill in registration info instead
                                // of loading the avatar.
                                int grade = LoginManager.getInstance().getState().isGrade3() ? userModel.getGrade3() : userModel.getGrade2();
                                if (grade == 0) {
                                    view.navigateToRegisterInfo();
                                } else {
                                    loadUserAvatar();
                                }
                            }
                        }

                        @Override
                        protected void onResultError(String s, Call call, Response response, String message) {
                            view.showNormal();
                            view.showToastMsg(message);
                            // Only an error message equal to this fixed text is logged as a type-1
                            // failure; any other message is only shown.
                            if (message.equals("\u5bc6\u7801\u9519\u8bef")) {
                                ActionLogger.getInstance().log("login_fail", "type", 1);
                            }
                        }

                        @Override
                        protected void onParseError(String s, Call call, Response response, Exception e) {
                            view.showNormal();
                            ActionLogger.getInstance().log("login_fail", "type", 3);

                            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_phone_login_parseerror));
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            view.showNormal();

                            // Logs type 4 when a connection exists and type 2 when there is none,
                            // though both cases show the same network-error toast.
                            if (NetworkUtils.isNetworkConnected()) {
                                ActionLogger.getInstance().log("login_fail", "type", 4);
                            } else {
                                ActionLogger.getInstance().log("login_fail", "type", 2);
                            }
                            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_phone_login_neterror));
                        }
                    });
        }

    }

    //加载用户头像以及粉丝圈等参数
    private void loadUserAvatar() {
        // Falls back to a cached response when the request fails. The cache key is the endpoint
        // plus the stored client id, so each user has their own entry; the id defaults to 0 if
        // none is stored.
        PostRequest postRequest = HttpManager.newBaseUrlRequest(UserApi.getCircle)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(UserApi.getCircle + AppConfig.getInstance().getValue("clientid", 0))
                .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0));

        postRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                view.showNormal();
                FansCircleGetResponse fansCircleGetResponse = JsonUtils.fromJsonBean(s, FansCircleGetResponse.class);
                String user_avatar = fansCircleGetResponse.getResponse();
                // The avatar string is saved under "CK_USER_AVATAR_CIRCLE" only on success.
                AppConfig.getInstance().putValue("CK_USER_AVATAR_CIRCLE", user_avatar);
                view.navigateToMain();
            }

            // Every outcome of the circle request still navigates to main, so a failed avatar
            // lookup does not block a completed login.
            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                view.showNormal();
                view.navigateToMain();
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String message) {
                view.showNormal();
                view.navigateToMain();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showNormal();
                view.navigateToMain();
            }
        });

    }

    @Override
    public void onLoadState(boolean isLoading, boolean isEmpty) {

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
