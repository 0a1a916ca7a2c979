/*
 * Shows the login protocol page inside the toolbar layout. initUI sets the title, hides the third
 * right toolbar button and makes the confirm button close the host activity. Every contract and
 * base-class callback is left empty, so this screen keeps no presenter and ignores incoming
 * events.
 */
package com.valvofen.Bee.module.login.loginProtocol;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;

public class LoginProtocolFragment extends BaseToolbarFragment implements LoginProtocolContract.LoginView {
	
	// Views UI
	@BindView(R.id.btn_confirm)
	LinearLayout btnRead;

	public static LoginProtocolFragment newInstance() {
		return new LoginProtocolFragment();
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_loginprotocol;
	}

	@Override
	public void setPresenter(LoginProtocolContract.LoginPresenter presenter) {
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
	public void showToastMsg(String msg) {
	}

	@Override
	public void finishActivity() {
	}

	@Override
	protected void initUI(View rootView) {
		tvTitle.setText(App.AppContext.getString(R.string.login_protocol_toolbar_title_text));
		btnTextRight3.setVisibility(View.GONE);
		// Tapping the button only finishes the host activity, which returns the user to whichever
		// screen started it, such as the register screen.
		btnRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activityContext.finish();
			}
		});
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

}
