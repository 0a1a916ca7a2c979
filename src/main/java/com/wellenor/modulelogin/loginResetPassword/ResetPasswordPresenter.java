/*
 * Validates a new password pair and posts it, with the phone and code taken from the launching
 * intent. The returned user is stored under "gUser" and "clientid", and its id becomes a default
 * HTTP header. A user with no grade for the current grade3/grade2 state is sent to registration
 * info. Otherwise the avatar circle is fetched and the view goes to main whether or not that fetch
 * succeeds. The constructor binds itself to the view, so the view must exist first.
 */
package com.wellenor.modulelogin.loginResetPassword;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.model.HttpHeaders;
import com.wellenor.base.utils.JsonUtils;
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

public class ResetPasswordPresenter implements LoginResetPasswordContract.Presenter {

    private LoginResetPasswordContract.View view;

    /**
     * Both come from intent extras ("random" and "phone") and are null when the extra is absent.
     */
    private String randomCode;
    private String phone;

    public ResetPasswordPresenter(LoginResetPasswordContract.View view, Intent intent) {
        this.view = Preconditions.checkNotNull(view, "loginResetPasswordView cannot be null!");
        // Binding here is how the view gets its presenter; no other code sets it.
        this.view.setPresenter(this);
        this.phone = intent.getStringExtra("phone");
        this.randomCode = intent.getStringExtra("random");
    }

    @Override
    public void resetPassword(String password, String confirmPassword) {
        // Checks run in order: both present, then length 6 to 12 inclusive, then equal. Example:
        // "abc12" (5 chars) fails the length check before the match is compared.
        if(Strings.isNullOrEmpty(password) || Strings.isNullOrEmpty(confirmPassword)){
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_resetpassword_cannot_null_tips));
            return;
        }
        // Only password is length-checked; confirmPassword passes through the equality check
        // below.
        if(password.length() < 6 || password.length() > 12){
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_resetpassword_password_illegal));
            return;
        }
        if(!password.equals(confirmPassword)){
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_resetpassword_password_cannot_match));
            view.clearInputs();
            return;
        }
        // The password is passed through SignUtils.encode before sending, and that encoded value
        // is what the callback stores on the user.
        requestPasswordReset(phone, SignUtils.encode(password), randomCode);
    }

    private void requestPasswordReset(String phone, final String password, String random) {
        // Every callback path calls showNormal first, which dismisses this loading state.
        view.showLoading(null);
        PostRequest request = HttpManager.newBaseUrlRequest(UserApi.resetPassword)
                .params("phone",phone)
                .params("password",password)
                .params("auth",random);
        request.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String json, Call call, Response response) {
                view.showNormal();
                UserLoginResponse login = JsonUtils.fromJsonBean(json, UserLoginResponse
                        .class);
                UserModel userModel = login.getResponse();
                // A reply without a user leaves the screen open with loading already dismissed.
                if (userModel != null) {
                    userModel.setPassword(password);
                    // These are the keys RegisterEditInfoPresenter reads for the user and the uid.
                    AppConfig.getInstance().putValue("gUser", new Gson().toJson(userModel));
                    AppConfig.getInstance().putValue("clientid", userModel.getId());
                    // The client id is set as a default header for the requests that follow.
                    HttpHeaders headers = new HttpHeaders();
                    headers.put("clientid", userModel.getId(), new boolean[0]);
                    HttpManager.getInstance().setHeaders(headers);

                    int currentGradeId = 0;
                    if (LoginManager.getInstance().getState().isGrade3()) {
                        currentGradeId = userModel.getGrade3();
                    } else {
                        currentGradeId = userModel.getGrade2();
                    }

                    // A grade id of 0 means no grade is set yet, the same convention
                    // RegisterEditInfoPresenter uses, so the user must pick one first.
                    if (currentGradeId == 0) {
                        view.goToRegisterInfo();
                    } else {
                        loadAvatarCircle();
                    }
                }
            }

            @Override
            protected void onResultError(String json, Call call, Response response, String msg) {
                view.showNormal();
                view.showToastMsg(msg);
            }

            @Override
            protected void onParseError(String json, Call call, Response response, Exception e) {
                view.showNormal();
                view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_forgetpassword_getrandomcode_parseerror));
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showNormal();
                // The HTTP status code is appended only when a response exists.
                if (response != null) {
                    view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_forgetpassword_getrandomcode_neterror) + response.code());
                } else {
                    view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_forgetpassword_getrandomcode_neterror));
                }
            }
        });
    }

    /**
     * The cache key includes the client id, so each user's circle is cached separately; uid is
     * sent as a string. All four callbacks go to main, so this fetch never blocks the move to
     * main.
     */
    private void loadAvatarCircle(){
        (HttpManager.newBaseUrlRequest(UserApi.getCircle)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(UserApi.getCircle + AppConfig.getInstance().getValue("clientid", 0))
                .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0))).execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                FansCircleGetResponse fansCircle = JsonUtils.fromJsonBean(s, FansCircleGetResponse.class);

                String avatarCircle = fansCircle.getResponse();
                // Stored under CK_USER_AVATAR_CIRCLE before navigating, so the next screen can
                // read it.
                AppConfig.getInstance().putValue("CK_USER_AVATAR_CIRCLE", avatarCircle);
                view.goToMain();
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String s1) {
                view.goToMain();
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                view.goToMain();
            }

            @Override
            protected void onRequestError(Call request, Response response, Exception e) {
                view.goToMain();
            }
        });
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadState(boolean isNoNet, boolean isNoData) {

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
