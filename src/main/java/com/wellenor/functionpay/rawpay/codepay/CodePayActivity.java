/*
 * Hosts the QR-code payment screen: it reuses or adds a CodePayFragment in the content frame and
 * then builds a CodePayPresenter from the launching intent. The back key is routed to the
 * fragment, which asks the presenter to check the order before leaving.
 */
package com.wellenor.functionpay.rawpay.codepay;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.activity.BaseActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.functionpay.R;

/**
 * 扫码支付界面
 */

@Route(path = "/module_function_pay/codePay")
public class CodePayActivity extends BaseActivity {
	private CodePayFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fragment already restored by the fragment manager, for example after recreation, is
		// reused so the frame never holds two copies.
		fragment = (CodePayFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
		if (fragment == null) {
			fragment = CodePayFragment.newInstance();
			FragmentAdder.add(getSupportFragmentManager(),fragment,R.id.framelayout_contentFrame);
		}

		//create presenter
		new CodePayPresenter(fragment,this.getIntent());
	}

	@Override
	protected void onEventInBaseActivity(EventMessage message) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and never reaches the default handling; whether the screen closes
		// depends on the order check.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fragment.backBtnPress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
