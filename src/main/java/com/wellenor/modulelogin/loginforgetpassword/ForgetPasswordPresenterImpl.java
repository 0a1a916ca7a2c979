/*
 * Validates forgot-password input, fetches a reset code from the server and drives a 60-second
 * resend countdown on the view. The constructor registers this presenter with the given view, so
 * the view must exist first; the fragment's clicks then call sendRandomCode or verifyPhoneAndCode.
 * sendRandomCode checks the number and hands off to requestRandomCode, whose callback clears the
 * loading state on each outcome and starts the timer only on a successful, non-empty code.
 * verifyPhoneAndCode checks only presence and length before forwarding the entered values to the
 * view.
 */
package com.wellenor.modulelogin.loginforgetpassword;

import android.os.CountDownTimer;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.basemodels.response.UserRandomCodeResponse;
import com.wellenor.modulelogin.R;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPasswordPresenterImpl implements ForgetPasswordContract.ForgetPasswordPresenter {
    private ForgetPasswordContract.ForgetPasswordView view;
    /**
     * Last code returned by the server, set in the success callback.
     */
    private String randomCode;
    /**
     * At most one timer runs: a later successful request cancels the previous timer before
     * replacing it.
     */
    private CountDownTimer countDownTimer;

    public ForgetPasswordPresenterImpl(ForgetPasswordContract.ForgetPasswordView loginFrogetPasswordView) {
        // Fails at construction on a null view; setPresenter then hands this presenter back so the
        // view can forward clicks.
        view = Preconditions.checkNotNull(loginFrogetPasswordView, "loginFrogetPasswordView cannot be null!");
        view.setPresenter(this);
    }

    @Override
    public void sendRandomCode(String phoneNumber) {
        // Only the length is checked, and it must be exactly 11 characters. For example,
        // "12345678901" is requested, while the 10-character "1234567890" gets the illegal-number
        // toast.
        if (Strings.isNullOrEmpty(phoneNumber)) {
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_phone_phonenumber_cannot_null));
        } else if(phoneNumber.length() != 11) {
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_phone_phonenumber_illegal));
        } else {
            requestRandomCode(phoneNumber);
        }
    }

    @Override
    public void verifyPhoneAndCode(String phoneNumber, String randomCode) {
        // Checks stop at the first failure, in this order: empty phone, then a length other than
        // 11, then an empty code.
        if (Strings.isNullOrEmpty(phoneNumber)) {
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_forgetpassword_phonenumber_cannot_null));
        } else if (phoneNumber.length() != 11) {
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_forgetpassword_phonenumber_illegal));
        } else if (Strings.isNullOrEmpty(randomCode)) {
            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_forgetpassword_randomcode_cannot_null));
        } else {
            view.openResetPassword(phoneNumber, randomCode);
        }
    }

    private void requestRandomCode(String phoneNumber) {
        // Loading is shown before the request, and every callback below calls showNormal first so
        // the dialog is dismissed whatever the outcome.
        view.showLoading(null);
        HttpManager.newBaseUrlRequest(UserApi.getRandomCode)
                .params("phone", phoneNumber)
                .params("type", UserModel.UserAuthType.RESETPWD.getValue())
                .execute(new JsonCallback() {
                    @Override
                    protected void onResultError(String s, Call call, Response response, String errorMsg) {
                        view.showNormal();
                        view.showToastMsg(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        view.showNormal();
                        // The code string is taken from the parsed body's response field.
                        UserRandomCodeResponse userRandomCodeResponse = JsonUtils.fromJsonBean(s, UserRandomCodeResponse.class);
                        randomCode = userRandomCodeResponse.getResponse();
                        // A missing or empty code shows nothing and starts no countdown, leaving
                        // the send button as it was.
                        if (!Strings.isNullOrEmpty(randomCode)) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // The timer runs 60000 ms with 1000 ms ticks. onTick receives the
                            // remaining milliseconds, so 45300 ms left shows as 45 after integer
                            // division, and the button stays disabled meanwhile.
                            countDownTimer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    view.updateCountdown(l / 1000, false);
                                }

                                @Override
                                public void onFinish() {
                                    // Reaching zero passes canRetry true, which re-enables the
                                    // send button.
                                    view.updateCountdown(0, true);
                                }
                            };

                            countDownTimer.start();
                        }
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception exception) {
                        view.showNormal();
                        // A body that cannot be parsed gets a fixed message instead of any server
                        // text.
                        view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_forgetpassword_getrandomcode_parseerror));
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception exception) {
                        view.showNormal();
                        // When a response exists, its HTTP status is appended to the network-error
                        // text, such as the message followed by 500. Without a response, the bare
                        // message is shown.
                        if (response != null)
                            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_forgetpassword_getrandomcode_neterror) + response.code());
                        else
                            view.showToastMsg(BaseApplication.AppContext.getString(R.string.login_forgetpassword_getrandomcode_neterror));
                    }
                });
    }

    /**
     * The EventListener hooks are left empty, so this presenter acts only on the two explicit
     * calls.
     */
    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadState(boolean page, boolean isShowLoading) {

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
