/*
 * Lets a newly registered user pick sex, province, grade and subject from picker dialogs,
 * optionally enter an invite code, and submit. Each update callback sets a row's text and arms
 * that row's click, which asks the presenter to open a picker. The picker then hands the chosen
 * index to the presenter's matching select method. initUI starts this by asking the presenter to
 * load all four values, so setPresenter must have run before it. setSuccessAndToMain sends the
 * user to MainActivity and finishes this screen.
 */
package com.valvofen.Bee.module.login.loginRegisterEditInfo;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.models.IModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.customview.dialog.PickerDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.main.MainActivity;

import java.util.List;

public class LoginRegisterEditInfoFragment extends BaseToolbarFragment implements
		LoginRegisterEditInfoContract.LoginView {

	// Views UI
	@BindView(R.id.tv_sex)
	TextView tvSex;
	@BindView(R.id.tv_province)
	TextView tvProvince;
	@BindView(R.id.tv_grade)
	TextView tvGrade;
	@BindView(R.id.tv_subject)
	TextView tvSubject;

	@BindView(R.id.btn_sex)
	View btnSex;
	@BindView(R.id.btn_province)
	View btnProvince;
	@BindView(R.id.btn_grade)
	View btnGrade;
	@BindView(R.id.btn_subject)
	View btnSubject;
	@BindView(R.id.btn_confirm)
	View btnConfirm;
	@BindView(R.id.et_invite_code)EditText etInviteCode;
	@BindView(R.id.view_inviecode)View viewInviteCodeLayout;
	// Prepare UI Data
	private LoginRegisterEditInfoContract.LoginPresenter presenter;

	public static LoginRegisterEditInfoFragment newInstance() {
		return new LoginRegisterEditInfoFragment();
	}

	@Override
	public void setPresenter(LoginRegisterEditInfoContract.LoginPresenter loginPresenter) {
		presenter = Preconditions.checkNotNull(loginPresenter);
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_loginregistereditinfo;
	}

	@Override
	public void showToastMsg(String msg) {
		showViewToastMsg(msg);
	}

	@Override
	public void finishActivity() {
		activityContext.finish();
	}

	@Override
	protected void initUI(View rootView) {
		tvTitle.setText("填写资料");

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or blank invite code is submitted as "" at once. A non-empty code is
				// first shown back in a confirm dialog, and only the OK button submits it; the
				// other button just closes the dialog so the code can be edited.
				if (etInviteCode.getText() == null || etInviteCode.getText().toString().trim().length() <= 0){
					presenter.submitInfo("");
				}else{
					new ConfirmDialog(activityContext, "提示", "你填写的邀请码为："+etInviteCode.getText().toString().trim()+"\n确定或返回修改？", "确定", "修改", true, new ConfirmDialog.ConfirmDialogListener() {
						@Override
						public void onOKClick(ConfirmDialog dialog) {
							// The field is read and trimmed again when OK is pressed, rather than
							// reusing the value built into the dialog message.
							presenter.submitInfo(etInviteCode.getText().toString().trim());
						}
						@Override
						public void onCancelClick(ConfirmDialog dialog) {
						}
					}).show();
				}
			}
		});
		// These four calls ask the presenter for the starting values. Each row becomes clickable
		// only when its update callback runs, so a row whose value is never reported stays without
		// a click handler.
		presenter.initSexInfo();
		presenter.initGradeInfo();
		presenter.initSubjectInfo();
		presenter.initProvinceInfo();
	}

	@Override
	protected void onDataRefresh(boolean isSuccess, boolean isRefresh) {

	}

	@Override
	protected void onFBEventComming(FbEvent event) {
	}

	@Override
	public void refreshFinish(boolean isSuccess) {

	}

	@Override
	public void loadMoreFinish(boolean isSuccess, boolean haveNextPage) {

	}

	@Override
	public void showLoading(String message) {

	}

	@Override
	public void showNormal() {

	}

	@Override
	public void showNoNetWork() {

	}

	@Override
	public void updateSexTextView(String sex) {
		tvSex.setText(sex);
		// Setting the listener here rather than in initUI means the sex row does nothing until a
		// first value has been shown; later updates only replace the listener with an identical
		// one.
		btnSex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.showSexPicker();
			}
		});

	}

	@Override
	public void updateGradeTextView(String grade) {
		tvGrade.setText(grade);
		btnGrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.showGradePicker();
			}
		});
	}

	@Override
	public void updateProvinceTextView(String provinceStr) {
		tvProvince.setText(provinceStr);
		// Unlike the other rows, a province change is also reported back to the presenter after
		// the label is set, so the presenter can react to the new province.
		presenter.onProvinceUpdated();

		btnProvince.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				presenter.showProvincePicker();
			}
		});
	}

	@Override
	public void updateSubjectTextView(String subjectStr) {
		tvSubject.setText(subjectStr);
		btnSubject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				presenter.showSubjectPicker();
			}
		});
	}

	@Override
	public void showSexDialog(List<IModel> dataList, int curselectPosition) {
		// The picker opens at curselectPosition and hands the chosen index, not the item, to
		// selectSex. The other three dialogs follow the same pattern, each with its own select
		// method.
		PickerDialog.show(activityContext, dataList, curselectPosition,
				new PickerDialog.OnItemSelectListener() {

					@Override
					public void onItemSelected(int position) {
						presenter.selectSex(position);
					}
				});
	}

	@Override
	public void showProvinceDialog(List<IModel> dataList, int curselectPosition) {
		PickerDialog.show(activityContext, dataList, curselectPosition,
				new PickerDialog.OnItemSelectListener() {

					@Override
					public void onItemSelected(int position) {
						presenter.selectProvince(position);
					}
				});
	}

	@Override
	public void showGradeDialog(List<IModel> dataList, int curselectPosition) {
		PickerDialog.show(activityContext, dataList, curselectPosition,
				new PickerDialog.OnItemSelectListener() {

					@Override
					public void onItemSelected(int position) {
						presenter.selectGrade(position);
					}
				});
	}

	@Override
	public void showSubjectDialog(List<IModel> dataList, int curselectPosition) {
		PickerDialog.show(activityContext, dataList, curselectPosition,
				new PickerDialog.OnItemSelectListener() {

					@Override
					public void onItemSelected(int position) {
						presenter.selectSubject(position);
					}
				});
	}

	@Override
	public void setSuccessAndToMain() {
		Intent intent = new Intent(activityContext, MainActivity.class);
		// With CLEAR_TOP plus SINGLE_TOP, a MainActivity already in the task is brought to the
		// front: the activities above it are finished and the intent is delivered to that existing
		// instance instead of creating a new one. This screen is then finished too.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activityContext.startActivity(intent);

		finishActivity();
	}

	@Override
	public void updateInviteCodeViewStatus(boolean isVisible) {
		// GONE, unlike INVISIBLE, takes the invite-code block out of the layout, so the space it
		// used collapses.
		if (isVisible){
			viewInviteCodeLayout.setVisibility(View.VISIBLE);
		}else{
			viewInviteCodeLayout.setVisibility(View.GONE);
		}
	}

}
