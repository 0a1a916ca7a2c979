/*
 * Redeem-code screen. The confirm button sends the trimmed code straight to the presenter, or
 * through an ExchangeAuthDialog once more than three server rejections have been counted. The
 * presenter answers through verifyCode, which shows the error and bumps failCount, or through
 * showCheckCode, which opens an ExchangeSuccessDialog whose buttons dispatch jump actions taken
 * from the response. failCount and lastCode live as long as the fragment, and a verified auth
 * dialog sets failCount back to zero. Any edit to the input clears the shown error, and the
 * feedback button opens the feedback route.
 */
package com.wellenor.moduleother.exchange;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.dialog.ExchangeAuthDialog;
import com.wellenor.base.ui.dialog.ExchangeSuccessDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.response.ExchangeCheckCodeResponse;
import com.wellenor.moduleother.R;

public class ExchangeFragment extends BaseContentFragment implements ExchangeContract.View {

    private EditText codeInput;
    private TextView errorMsg;
    private View confirmButton;
    private TextView feedbackButton;

    /**
     * Counts rejections reported through verifyCode. For example, the fourth rejection makes it 4,
     * so the next confirm press opens the auth dialog instead of calling the presenter.
     */
    private int failCount = 0;

    /**
     * Starts null and holds the value the auth dialog reports through onCookieReady; it is passed
     * into the next ExchangeAuthDialog this fragment opens.
     */
    private String lastCode=null;

    private ExchangeContract.Presenter presenter;

    @Override
    public void setPresenter(ExchangeContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public static ExchangeFragment newInstance() {
        return new ExchangeFragment();
    }

    /**
     * setPresenter delegates here; a presenter must be attached before the confirm button is
     * pressed, because the click handler calls it directly.
     */
    public void attachPresenter(ExchangeContract.Presenter iPresenter) {
        presenter = iPresenter;
    }

    @Override
    protected void onLoadState(boolean isLoading, boolean showSuccess) {
    }

    @Override
    protected void onFBEventComming(EventMessage event) {
    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean hasMoreData, boolean success) {

    }

    @Override
    public void showLoading(String info) {
        showLoadingDialog(info);
    }

    @Override
    public void showNormal() {
        dismissLoading();
    }

    /**
     * Finishing is skipped when activityContext is null.
     */
    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void showNoNetWork() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange;
    }

    @Override
    protected void initView(View view) {

        titleText.setText("");

        codeInput = view.findViewById(R.id.et_code);
        errorMsg = view.findViewById(R.id.tv_errormsg);
        confirmButton = view.findViewById(R.id.btn_confirm);
        feedbackButton = view.findViewById(R.id.btn_feedback);

        feedbackButton.setText(Html.fromHtml(""));

        AsyncHelper.setOnDebouncedClick(feedbackButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/module_other/feedback").navigation(activityContext);
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, so a rejection message never stays next to a changed code.
                errorMsg.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        AsyncHelper.setOnDebouncedClick(confirmButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(codeInput,activityContext);
                // Whitespace-only input counts as empty and only shows a toast; otherwise the
                // trimmed text is what gets sent.
                if (codeInput.getText().toString() != null && !codeInput.getText().toString().trim().equals("")) {
                    // after more than three failed attempts the code goes through the auth dialog
                    if(failCount>3) {
                        // With failCount at 4 the presenter is not called here; it is called only
                        // from the dialog's onVerified, with the value that callback supplies.
                        confirmExchange(codeInput.getText().toString().trim());
                    } else {
                        presenter.verifyCode(codeInput.getText().toString().trim());
                    }
                } else {
                    ToastUtils.make(BaseApplication.AppContext,"", 2000L).show();
                }
            }
        });
    }

    /**
     * A missing btn1 or btn2 gives an empty label, and the right button is shown only when its
     * label is non-empty. So a visible right button implies btn2 was present.
     */
    @Override
    public void showCheckCode(final ExchangeCheckCodeResponse response) {
        String leftButtonText = response.getResponse().getBtn1() == null ? "" : response.getResponse().getBtn1().getBtnDesc();
        String rightButtonText = response.getResponse().getBtn2() == null ? "" : response.getResponse().getBtn2().getBtnDesc();
        boolean showRightButton = !rightButtonText.equals("") ? true : false;
        new ExchangeSuccessDialog(activityContext,
                response.getResponse().getDialogTitle(),
                response.getResponse().getDialogMessage(),
                leftButtonText,
                rightButtonText,
                showRightButton, new ExchangeSuccessDialog.Listener() {
            @Override
            public void onLeftClick(ExchangeSuccessDialog dialog) {
                // Without a first button the left one only closes the dialog.
                if (response.getResponse().getBtn1() == null) {
                    return;
                }
                JumpHelper.dispatchActionWithParams(activityContext,
                        response.getResponse().getBtn1().getAction(),
                        response.getResponse().getBtn1().getJumpId(),
                        response.getResponse().getBtn1().getJumpUrl(),
                        response.getResponse().getBtn1().getBrowser(),
                        response.getResponse().getBtn1().getParamType()
                );
            }

            @Override
            public void onRightClick(ExchangeSuccessDialog dialog) {
                JumpHelper.dispatchActionWithParams(activityContext,
                        response.getResponse().getBtn2().getAction(),
                        response.getResponse().getBtn2().getJumpId(),
                        response.getResponse().getBtn2().getJumpUrl(),
                        response.getResponse().getBtn2().getBrowser(),
                        response.getResponse().getBtn2().getParamType()
                );
            }
        }).show();
    }

    /**
     * Asks the input method service to hide the soft keyboard bound to the input's window, and
     * does nothing when the service is unavailable.
     */
    private static void hideKeyboard(EditText et, Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) inputManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * Called by the presenter for each server-side rejection. It counts the failure toward the
     * auth-dialog threshold and shows the server's message under the input.
     */
    @Override
    public void verifyCode(String msg) {
        failCount++;
        errorMsg.setText(msg);
    }

    /**
     * Opens the auth dialog with the typed code and the last value from onCookieReady. On
     * onVerified the presenter checks the dialog's value and the failure count restarts at zero.
     */
    private void confirmExchange(String code) {
        new ExchangeAuthDialog(activityContext, code, lastCode, new ExchangeAuthDialog.Listener() {
            @Override
            public void onVerified(ExchangeAuthDialog dialog, String validatecode) {
                presenter.verifyCode(validatecode);
                failCount=0;
            }

            @Override
            public void onCookieReady(String cookie) {
                lastCode=cookie;
            }
        }).show();
    }

    @Override
    public void showToastMsg(String msg) {

    }
}
