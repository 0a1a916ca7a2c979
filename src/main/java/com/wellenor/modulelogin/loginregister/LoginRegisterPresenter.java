/*
 * Checks the phone, password, agreement and code typed on the register screen, and sends either a
 * verification-code request or a register request through HttpManager. Every outcome is reported
 * back through the view, which the constructor binds to this presenter. A successful code request
 * starts a 60-second countdown held in countDownTimer, and a new request replaces the old timer. A
 * successful register saves the returned user in AppConfig and sets a clientid header on
 * HttpManager. It then logs the register and login actions and asks the view to open the edit-info
 * screen.
 */
package com.wellenor.modulelogin.loginregister;

import android.os.CountDownTimer;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.model.HttpHeaders;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.base.utils.SignUtils;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.basemodels.response.UserLoginResponse;
import com.wellenor.basemodels.response.UserRandomCodeResponse;
import com.wellenor.modulelogin.R;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Response;

public class LoginRegisterPresenter implements LoginRegisterContract.Presenter {

    private LoginRegisterContract.View view;
    private String randomCode;
    private CountDownTimer countDownTimer;

    public LoginRegisterPresenter(LoginRegisterContract.View view){
        // checkNotNull throws a NullPointerException carrying this message when no view is given,
        // so every later view call can assume a non-null view. The view then gets this presenter
        // through setPresenter so it can call back into it.
        this.view = Preconditions.checkNotNull(view,"loginRegisterView cannot be null!");
        this.view.setPresenter(this);
    }

    @Override
    public void sendRandomCode(String phone) {
        // A null or empty phone shows the "cannot be null" toast and stops before any request is
        // made.
        if(Strings.isNullOrEmpty(phone)){
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_phonenumber_cannot_null));
            return ;
        }
        // Only the length is checked, and it must be exactly 11 characters; a 10-character number
        // such as "1380013800" gets the illegal-number toast.
        if(phone.length() != 11){
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_phonenumber_illegal));
            return ;
        }
        postRandomCodeRequest(phone);
    }

    private void postRandomCodeRequest(String phone){
        view.showNormal();
        // The code request carries the phone and the REGISTER auth type, so the server issues a
        // code meant for registration.
        HttpManager.newBaseUrlRequest(UserApi.getRandomCode)
                .param("phone",phone)
                .param("type", UserModel.UserAuthType.REGISTER.getValue())
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String result, Call call, Response response) {
                        view.showNormal();
                        // The parsed response's payload becomes randomCode, and the countdown
                        // below depends on it being non-empty.
                        UserRandomCodeResponse userRandomCodeResponse = JsonUtils.fromJsonBean(result, UserRandomCodeResponse.class);
                        randomCode = userRandomCodeResponse.getResponse();
                        if(!Strings.isNullOrEmpty(randomCode)){
                            // The countdown lasts 60 s and ticks every second. The view gets whole
                            // seconds left with false, for example 59400 ms gives 59, and then 0
                            // with true when it ends. It starts only when Strings.isNullOrEmpty(randomCode) is
                            // false.
                            if (countDownTimer != null) {
                                // A timer from an earlier request is cancelled first, so two
                                // timers never both push countdown values to the view.
                                countDownTimer.cancel();
                            }
                            countDownTimer = new CountDownTimer(60*1000,1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    view.showCountdown(millisUntilFinished/1000,false);
                                }

                                @Override
                                public void onFinish() {
                                    view.showCountdown(0, true);
                                }
                            };
                            countDownTimer.start();
                        }
                    }

                    @Override
                    protected void onResultError(String result, Call call, Response response, String msg) {
                        // Every callback calls showNormal before anything else, whether the
                        // request succeeded or failed.
                        view.showNormal();
                        view.showToastMsg(msg);
                    }

                    @Override
                    protected void onParseError(String result, Call call, Response response, Exception e) {
                        view.showNormal();
                        view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_parseerror));
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        // When an HTTP response exists, its status code is appended to the
                        // network-error text, for example the text followed by "500". With no
                        // response, only the text is shown.
                        view.showNormal();
                        if (response != null) {
                            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_neterror) + response.code());
                        } else {
                            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_neterror));
                        }
                    }
                });
    }

    @Override
    public void register(String phone,String password,String code,boolean isAgree) {
        // The checks run in a fixed order: phone, password, agreement, then code. Only the first
        // failure is shown as a toast, and nothing is sent.
        if(Strings.isNullOrEmpty(phone)){
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_phonenumber_cannot_null));
            return ;
        }
        if(phone.length() != 11){
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_phonenumber_illegal));
            return ;
        }
        if(Strings.isNullOrEmpty(password)){
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_password_cannot_null));
            return;
        }
        // The password length must be 6 to 12 inclusive; "abc12" (5 characters) or a 13-character
        // password shows the illegal-password toast.
        if(password.length() < 6 || password.length() > 12){
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_password_illegal));
            return;
        }
        if(!isAgree){
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_agreeement));
            return ;
        }
        if(Strings.isNullOrEmpty(code)){
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_randomcode_cannot_null));
            return ;
        }
        // The request carries the value returned by SignUtils.encrypt, not the password as typed.
        final String psd = SignUtils.encrypt(password);

        // The click is logged with type 0 before the request is sent, so it is recorded even if
        // registration later fails.
        ActionLogger.getInstance().log("login_click", "type", 0);
        view.showNormal();
        HttpManager.newBaseUrlRequest(UserApi.register)
                .param("phone",phone)
                .param("password",psd)
                .param("auth",code)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String result, Call call, Response response) {
                        view.showNormal();
                        UserLoginResponse userLoginResponse = JsonUtils.fromJsonBean(result,UserLoginResponse.class);
                        UserModel model = userLoginResponse.getResponse();

                        // A response without a user model only resets the view; nothing is saved,
                        // logged or opened, and no toast is shown.
                        if (model != null) {
                            // The whole user is stored as JSON under "gUser" and its id under
                            // "clientid". The same id is set as a header on HttpManager's shared
                            // instance.
                            AppConfig.getInstance().putValue("gUser", new Gson().toJson(model));
                            AppConfig.getInstance().putValue("clientid", model.getId());
                            HttpHeaders headers = new HttpHeaders();
                            headers.put("clientid", model.getId());
                            HttpManager.getInstance().setHeaders(headers);

                            // 注册、登陆日志
                            ActionLogger.getInstance().log("register", "type", 1);
                            ActionLogger.getInstance().log("login", "type", 0);
                            DatabaseService.getInstance().onEvent(BaseApplication.AppContext,"MOBILEAPP_REGISTER");
                            // The edit-info screen opens only after the user, header and logs are
                            // in place.
                            view.openRegisterEditInfo();
                        }
                    }

                    @Override
                    protected void onResultError(String result, Call call, Response response, String msg) {
                        view.showNormal();
                        view.showToastMsg(msg);
                        // A server-reported failure is logged as register type 2, the same code
                        // used for parse and request failures.
                        ActionLogger.getInstance().log("register", "type", 2);
                    }

                    @Override
                    protected void onParseError(String result, Call call, Response response, Exception e) {
                        view.showNormal();
                        view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_parseerror));
                        ActionLogger.getInstance().log("register", "type", 2);
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        view.showNormal();
                        // A request error is logged only when a network is available, so failures
                        // while offline do not add a type-2 register entry.
                        if (NetworkUtils.isNetworkAvailable()) {
                            ActionLogger.getInstance().log("register", "type", 2);
                        }

                        if (response != null) {
                            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_neterror) + response.code());
                        } else {
                            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_register_neterror));
                        }
                    }
                });


    }

    /**
     * These contract callbacks are left empty here.
     */
    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void onLoadState(boolean b, boolean b1) {

    }

    @Override
    public void onInitView() {

    }
}
