/*
 * Lets the user type an exchange code, sends it to the presenter for checking, and shows either an
 * error text or a reward dialog. Each failure reported through showError raises a counter. Once
 * the counter passes 3, the next confirm opens a verification dialog instead of checking directly,
 * and submitting that dialog resets the counter. The dialog's session string is kept in a field
 * and handed to the next dialog, so it lasts between attempts. Typing clears the error text, and
 * the feedback label opens the feedback screen.
 */
package com.valvofen.Bee.module.exchange;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.models.response.ExchangeCheckCodeResponse;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.AuthCodeDialog;
import com.valvofen.Bee.customview.dialog.RewardDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.module.feedback.FeedbackActivity;
import com.velnelor.commonutils.ToastUtils;

public class ExchangeFragment extends BaseToolbarFragment implements ExchangeContract.View {

    private ExchangeContract.Presenter presenter;

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_errormsg)
    TextView tvErrorMsg;
    @BindView(R.id.btn_feedback)
    TextView btnFeedback;
    @BindView(R.id.btn_confirm)
    View btnConfirm;

    // after more than 3 failed checks an extra auth code dialog is required
    private int checkTimes = 0;
    /**
     * Null until a verification dialog reports a session through onSessionReceived. From then on
     * it is passed to each later dialog.
     */
    private String phpSession = null;


    public static ExchangeFragment newInstance() {
        return new ExchangeFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_exchange;
    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected void onDataRefresh(boolean isRefresh, boolean isToast) {

    }

    @Override
    protected void initUI(View rootView) {
        tvTitle.setText("兑换");
        // The "Feedback" label is wrapped in underline tags so that it reads like a link.
        btnFeedback.setText(Html.fromHtml("<u>" + "意见反馈" + "</u>"));
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent feedbackIntent = new Intent(activityContext, FeedbackActivity.class);
                activityContext.startActivity(feedbackIntent);
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the last error, so an old message does not stay next to a
                // changed code.
                tvErrorMsg.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any branch runs, the empty-input toast included.
                closeSoftKeybord(etCode, activityContext);
                // The trimmed input decides the branch. Blank input shows a two-second toast
                // asking for a code and sends nothing. Example: after four failures checkTimes is
                // 4, so the fifth confirm opens the verification dialog with the typed code
                // instead of calling checkCode.
                if (etCode.getText().toString() == null || etCode.getText().toString().trim().equals(""))
                    ToastUtils.makeText(App.AppContext, "请输入验证码", 2000L).show();
                else if (checkTimes > 3)
                    showAuthCode(etCode.getText().toString().trim());
                else
                    presenter.checkCode(etCode.getText().toString().trim());
            }
        });
    }

    @Override
    public void setPresenter(ExchangeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(String msg) {
        showViewLoadingOnNormal(msg);
    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean isSuccess) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void finishActivity() {
        if (activityContext != null)
            activityContext.finish();
    }

    @Override
    public void showSuccessDialog(final ExchangeCheckCodeResponse response) {
        // A missing left or right reward becomes an empty name. The dialog offers two choices only
        // when the right name is not empty. A missing right reward, or one whose name is empty,
        // gives a single-reward dialog.
        String leftName = response.getResponse().getLeftReward() != null ? response.getResponse().getLeftReward().getName() : "";
        String rightName = response.getResponse().getRightReward() != null ? response.getResponse().getRightReward().getName() : "";
        boolean isDoubleReward = rightName.equals("") ? false : true;
        new RewardDialog(activityContext, response.getResponse().getTitle(), response.getResponse().getImageUrl(),
                leftName, rightName, isDoubleReward, new RewardDialog.OnRewardChosenListener() {
            @Override
            public void onLeftChosen(RewardDialog dialog) {
                // Each choice passes that side's type, target id, target name, target URL and
                // extra to the navigator. The values are read from the response at click time.
                Navigator.openReward(activityContext,
                        response.getResponse().getLeftReward().getType(),
                        response.getResponse().getLeftReward().getTargetId(),
                        response.getResponse().getLeftReward().getTargetName(),
                        response.getResponse().getLeftReward().getTargetUrl(),
                        response.getResponse().getLeftReward().getExtra());
            }

            @Override
            public void onRightChosen(RewardDialog dialog) {
                Navigator.openReward(activityContext,
                        response.getResponse().getRightReward().getType(),
                        response.getResponse().getRightReward().getTargetId(),
                        response.getResponse().getRightReward().getTargetName(),
                        response.getResponse().getRightReward().getTargetUrl(),
                        response.getResponse().getRightReward().getExtra());
            }
        }).show();
    }

    private static void closeSoftKeybord(EditText mEditText, Context mContext) {
        // Hides the keyboard of the window that holds the field, with no flags.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public void showError(String msg) {
        // The counter rises before the message shows, so this failure already counts toward the
        // check made on the next confirm.
        checkTimes ++;
        tvErrorMsg.setText(msg);
    }

    private void showAuthCode(String authCode) {
        new AuthCodeDialog(activityContext, authCode, phpSession, new AuthCodeDialog.OnAuthCodeListener() {
            @Override
            public void onAuthCodeSubmitted(AuthCodeDialog dialog, String code) {
                // The dialog's returned code is what gets checked. The counter then restarts at 0,
                // so four more reported failures are needed before the dialog appears again.
                presenter.checkCode(code);
                checkTimes = 0;
            }

            @Override
            public void onSessionReceived(String session) {
                // Stored so that the next verification dialog receives it in its constructor.
                phpSession = session;
            }
        }).show();
    }
}
