/*
 * Registration profile form fragment that collects sex, province, grade, subject and an optional
 * invite code. initView binds the views, applies the subject-hidden rule, wires the confirm button
 * and then asks the presenter to load data. The presenter replies through the show* methods. Each
 * reply sets a loaded flag and binds the row's button: on success it opens a picker, on failure it
 * retries the load. Pickers send the chosen position back to the presenter's select* methods.
 * Confirm submits only once all four flags are true, and a successful submission ends in
 * jumpToMain.
 */
package com.wellenor.modulelogin.loginRegisterEditInfo;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.dialog.ListViewDialog;
import com.wellenor.base.ui.dialog.LoadingDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.IModel;
import com.wellenor.modulelogin.LoginManager;
import com.wellenor.modulelogin.R;

import java.util.List;

public class LoginRegisterEditInfoFragment extends BaseContentFragment
        implements LoginRegisterEditInfoContract.View {

    /**
     * The presenter must be attached through setPresenter before initView runs, because initView
     * calls the presenter directly.
     */
    private LoginRegisterEditInfoContract.Presenter presenter;

    @Override
    public void setPresenter(LoginRegisterEditInfoContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public static LoginRegisterEditInfoFragment newInstance() {
        return new LoginRegisterEditInfoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loginregistereditinfo;
    }

    View btnSex;
    TextView tvSex;
    View btnProvince;
    TextView tvProvince;
    View btnGrade;
    TextView tvGrade;
    View itemSubject;
    View btnSubject;
    TextView tvSubject;
    View viewInviteCode;
    EditText etInviteCode;
    View btnConfirm;
    private LoadingDialog pageLoadingDialog;
    /**
     * The four flags gate the confirm button. They turn true as the presenter delivers each
     * field's data, and failed grade or province loads set theirs back to false.
     */
    private boolean sexLoaded = false;
    private boolean gradeLoaded = false;
    private boolean provinceLoaded = false;
    private boolean subjectLoaded = false;


    public void attachPresenter(LoginRegisterEditInfoContract.Presenter presenter) {
        // A null presenter throws a NullPointerException here, so it fails at attach time rather
        // than on the first click.
        this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void initView(View rootView) {
        titleText.setText("填写资料");
        pageLoadingDialog = new LoadingDialog(activityContext);

        btnSex = rootView.findViewById(R.id.btn_sex);
        tvSex = rootView.findViewById(R.id.tv_sex);
        btnProvince = rootView.findViewById(R.id.btn_province);
        tvProvince = rootView.findViewById(R.id.tv_province);
        btnGrade = rootView.findViewById(R.id.btn_grade);
        tvGrade = rootView.findViewById(R.id.tv_grade);
        itemSubject = rootView.findViewById(R.id.item_subject);
        btnSubject = rootView.findViewById(R.id.btn_subject);
        tvSubject = rootView.findViewById(R.id.tv_subject);
        viewInviteCode = rootView.findViewById(R.id.view_inviecode);
        etInviteCode = rootView.findViewById(R.id.et_invite_code);
        btnConfirm = rootView.findViewById(R.id.btn_confirm);
        //无需选择学科时，隐藏学科选取并视为已加载
        if (LoginManager.getInstance().getState().isSubjectHidden()) {
            this.itemSubject.setVisibility(View.GONE);
            subjectLoaded = true;
        }
        AsyncHelper.setOnDebouncedClick(btnConfirm, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                // If any of the four fields is still loading or failed to load, the user gets a
                // toast and nothing is submitted.
                if (!sexLoaded || !gradeLoaded || !provinceLoaded || !subjectLoaded) {
                    showToast("请等待所有数据加载完后再点击完成按钮");
                    return;
                }
                // A non-blank invite code is confirmed in a dialog before it is sent. Choosing
                // "修改" only closes the dialog, leaving the form and the typed code as they were.
                if (etInviteCode.getText() != null && etInviteCode.getText().toString().trim().length() > 0) {
                    new CommonDialog(activityContext, "提示", "你填写的邀请码为：" + etInviteCode.getText().toString().trim()+"\n确定或返回修改？", "确定", "修改", true, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            presenter.submitInviteCode(etInviteCode.getText().toString().trim());
                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {

                        }
                    }).show();
                } else {
                    // A blank or whitespace-only field submits an empty string, which means no
                    // invite code.
                    presenter.submitInviteCode("");
                }

            }
        });

        // The presenter's own setup runs before any load request. Grades are not requested here
        // because a successful showProvince triggers loadGrades.
        presenter.onInitView();
        presenter.loadSubjects();
        presenter.loadProvinces();
        presenter.loadInitialData();
    }


    @Override
    protected void onLoadState(boolean isFinished, boolean isRefresh) {

    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void refreshFinish(boolean succes) {

    }

    @Override
    public void loadMoreFinish(boolean hasMoreData, boolean succes) {

    }

    @Override
    public void showLoading(String loadingText) {
        // The dialog stays open until showToastMsg or jumpToMain dismisses it.
        pageLoadingDialog.setMessage(loadingText);
        pageLoadingDialog.show();
    }


    @Override
    public void showToastMsg(String msg) {
        // Dismissing first ensures that a message reporting an error or result also ends any
        // loading state.
        pageLoadingDialog.dismiss();
        showToast(msg);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    public void showSex(String text) {
        // The sex row has no failure path: this call always marks it loaded and, from then on, the
        // button opens the sex picker.
        sexLoaded = true;
        tvSex.setText(text);
        AsyncHelper.setOnDebouncedClick(btnSex, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                presenter.pickSex();
            }
        });
    }

    @Override
    public void showGrade(String text, boolean success) {
        // On success the button opens the grade picker. On failure the flag is cleared, the button
        // retries loadGrades, and the subject label says grade data is needed first.
        if(success) {
            gradeLoaded = true;
            tvGrade.setText(text);
            AsyncHelper.setOnDebouncedClick(btnGrade, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.pickGrade();
                }
            });
        }else{
            gradeLoaded = false;
            tvGrade.setText("加载错误，请检查网络后点击重试");
            tvSubject.setText("请先加载年级数据");
            AsyncHelper.setOnDebouncedClick(btnGrade, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.loadGrades();
                }
            });
        }
    }

    @Override
    public void showProvince(String text, boolean success) {
        if(success) {
            provinceLoaded = true;
            tvProvince.setText(text);
            // Grades are requested only after a successful province result, so grade loading is
            // chained behind province loading.
            presenter.loadGrades();
            AsyncHelper.setOnDebouncedClick(btnProvince, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.pickProvince();
                }
            });
        }else{
            // On failure the grade and subject labels say earlier data is missing, and the
            // province button becomes a retry for loadProvinces.
            provinceLoaded = false;
            tvProvince.setText("加载错误，请检查网络后点击重试");
            tvGrade.setText("请先加载地区数据");
            tvSubject.setText("请先加载年级数据");
            AsyncHelper.setOnDebouncedClick(btnProvince, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.loadProvinces();
                }
            });
        }
    }

    @Override
    public void showSubject(String text, boolean success) {
        // The success argument is not read here: any call marks the subject as loaded and binds
        // the picker.
        subjectLoaded = true;
        tvSubject.setText(text);
        AsyncHelper.setOnDebouncedClick(btnSubject, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                presenter.pickSubject();
            }
        });
    }

    @Override
    public void showSexPicker(List<IModel> list, int index) {
        // The picker preselects index and passes the tapped position back to the presenter, which
        // then updates the label through showSex.
        ListViewDialog.show(activityContext, list, index, new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                presenter.selectSex(position);
            }
        });

    }


    @Override
    public void showProvincePicker(List<IModel> list, int index) {
        ListViewDialog.show(activityContext, list, index, new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                presenter.selectProvince(position);
            }
        });

    }

    @Override
    public void showGradePicker(List<IModel> list, int index) {
        // Each picker follows the same pattern: the position chosen in the dialog goes to the
        // matching select* method.
        ListViewDialog.show(activityContext, list, index, new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                presenter.selectGrade(position);
            }
        });
    }

    @Override
    public void showSubjectPicker(List<IModel> list, int index) {
        ListViewDialog.show(activityContext, list, index, new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                presenter.selectSubject(position);
            }
        });
    }

    @Override
    public void jumpToMain() {
        pageLoadingDialog.dismiss();
        // NEW_TASK with CLEAR_TOP and SINGLE_TOP removes any activities above an existing main
        // screen and reuses that screen instead of stacking a new one. Finishing this activity
        // afterwards keeps the back button from returning to the form.
        ARouter.getInstance().build("/module/main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(activityContext);
        finishActivity();
    }

    @Override
    public void setInviteCodeVisible(boolean visible) {
        // GONE removes the invite code row from the layout entirely, rather than leaving blank
        // space as INVISIBLE would.
        if (visible) {
            viewInviteCode.setVisibility(View.VISIBLE);
        } else {
            viewInviteCode.setVisibility(View.GONE);
        }
    }
}
