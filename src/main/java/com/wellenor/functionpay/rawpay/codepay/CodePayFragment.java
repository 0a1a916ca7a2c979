/*
 * Shows the payment QR code with two tabs, one for "WxPay_NATIVE" and one for "AliPay_WEB". Each
 * tab switch records the pay type in the presenter and then reloads. The loaded StorePayModel
 * comes back through updateView and is drawn as a 260 by 260 bitmap. The finish button checks the
 * order quietly. The cancel and back paths check it with a dialog instead. The dialogs close the
 * host activity only when confirmed.
 */
package com.wellenor.functionpay.rawpay.codepay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.StorePayModel;
import com.wellenor.functionpay.R;
import com.wellenor.functionpay.utils.QrCodeUtils;
import com.google.zxing.WriterException;

/**
 * 扫码支付界面
 */

public class CodePayFragment extends BaseToolbarFragment implements CodePayContract.CodePayView {
	private CodePayContract.CodePayPresenterApi presenter;

	private ImageView imgCode;
	private TextView tvAliPay,tvWePay,tvCodeDesc,tvPrice;
	private View btnWePay,btnAliPay, btnPayFinish, lineAliPay,lineWePay;

	/**
	 * The selected tab: 0 is "WxPay_NATIVE", 1 is "AliPay_WEB". updateView uses it to choose which
	 * model field is encoded.
	 */
	private int nowIndex = 0;

	public static CodePayFragment newInstance()
	{
		return new CodePayFragment();
	}

	@Override
	public void setPresenter(CodePayContract.CodePayPresenterApi presenter) {
		this.presenter = presenter;
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_codepay;
	}

	@Override
	protected void onDataRefresh(boolean isReset, boolean isRefresh2Init) {
		presenter.onLoadState(isReset,isRefresh2Init);
	}

	@Override
	protected void initUI(View view) {
		tvTitle.setText("家长代付");
		btnBack.setVisibility(View.GONE);
		btnBackText.setVisibility(View.VISIBLE);
		btnBackText.setText("取消");
		tvAliPay = view.findViewById(R.id.tv_alipay_text);
		tvWePay = view.findViewById(R.id.tv_wepay_text);
		tvCodeDesc = view.findViewById(R.id.tv_paydesc);
		tvPrice = view.findViewById(R.id.tv_payprice);
		btnWePay = view.findViewById(R.id.btn_wepay);
		btnAliPay = view.findViewById(R.id.btn_alipay);
		btnPayFinish = view.findViewById(R.id.btn_payfinish);
		imgCode = view.findViewById(R.id.img_paycode);
		lineAliPay = view.findViewById(R.id.view_alipay_line);
		lineWePay = view.findViewById(R.id.view_wepay_line);

		// The first load runs before selectPayType, which is harmless because the presenter
		// already starts with "WxPay_NATIVE".
		onDataRefresh(true,true);

		presenter.selectPayType("WxPay_NATIVE");

		AsyncHelper.setOnDebouncedClick(btnWePay, new AsyncHelper.ClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the tab that is already selected does nothing, so no request is
				// repeated.
				if (nowIndex != 0) {
					lineWePay.setVisibility(View.VISIBLE);
					tvCodeDesc.setText("打开微信“扫一扫”扫描下图");
					tvAliPay.setTextColor(Color.parseColor("#848484"));
					tvWePay.setTextColor(Color.parseColor("#fe7213"));
					lineAliPay.setVisibility(View.GONE);
					nowIndex = 0;
					// The pay type must be set before the reload, because onLoadState reads it
					// when building the request.
					presenter.selectPayType("WxPay_NATIVE");
					onDataRefresh(true,true);
				}
			}
		});
		AsyncHelper.setOnDebouncedClick(btnAliPay, new AsyncHelper.ClickListener() {
			@Override
			public void onClick(View view) {
				if (nowIndex != 1) {
					lineAliPay.setVisibility(View.VISIBLE);
					tvCodeDesc.setText("打开支付宝“扫一扫”扫描下图");
					tvWePay.setTextColor(Color.parseColor("#848484"));
					tvAliPay.setTextColor(Color.parseColor("#fe7213"));
					lineWePay.setVisibility(View.GONE);
					nowIndex = 1;
					presenter.selectPayType("AliPay_WEB");
					onDataRefresh(true,true);
				}
			}
		});
		AsyncHelper.setOnDebouncedClick(btnPayFinish, new AsyncHelper.ClickListener() {
			@Override
			public void onClick(View view) {
				// true makes an unfinished order produce only a toast rather than the
				// leave-confirmation dialog.
				presenter.checkOrder(true);
			}
		});
	}

	/**
	 * 点击返回键
	 */
	@Override
	protected void backBtnPress()
	{
		// false means an unfinished order asks the user whether to leave, instead of only
		// toasting.
		presenter.checkOrder(false);
	}

	@Override
	public void updateView(StorePayModel model) {
		if (model!=null) {
			Bitmap bitmap = null;

			if (model.getPrice()!=null)
				tvPrice.setText(model.getPrice());

			try {
				// Tab 0 encodes getCodeUrl and tab 1 encodes getQrCode. Any other index leaves the
				// bitmap null.
				if (nowIndex == 0)
					bitmap = QrCodeUtils.createBitmap(model.getCodeUrl(),260,260);
				else if (nowIndex == 1)
					bitmap = QrCodeUtils.createBitmap(model.getQrCode(),260,260);
			}catch (WriterException ergEx){
				// On an encoding failure the bitmap stays null, so the previous image is kept.
				ergEx.printStackTrace();
			}
			if (bitmap!=null)
				imgCode.setImageBitmap(bitmap);
		}
	}

	@Override
	public void loadMoreFinish(boolean b, boolean b1) {

	}

	@Override
	public void refreshFinish(boolean b) {

	}

	@Override
	protected void onFBEventComming(EventMessage eventMsg) {

	}

	@Override
	public void showLoading(String msg){
		showViewLoadingOnNormal(msg);
	}

	@Override
	public void showNormal() {
		showViewNormal();
	}

	@Override
	public void showNoNetWork() {
		showViewNoNetWork();
	}

	@Override
	public void showToastMsg(String msg) {
		showViewToastMsg(msg);
	}

	@Override
	public void finishActivity(){
		if (null != activityContext)
			activityContext.finish();
	}

	@Override
	public void showUnCompleteDialog()
	{
		// Confirming closes the activity. Cancelling just dismisses the dialog and leaves the user
		// on the payment screen.
		new CommonDialog(activityContext, "提示", "支付未完成，确认返回？", new CommonDialog.Callback() {
			@Override
			public void onConfirm(CommonDialog dialog) {

				finishActivity();
			}

			@Override
			public void onCancel(CommonDialog dialog) {

			}
		}).show();
	}

	@Override
	public void showRefundTips(String msg)
	{
		// Uses a single "确定" button whose confirm closes the activity, since the order can no
		// longer be paid.
		new CommonDialog(activityContext, "提示", msg, "确定", null, false, new CommonDialog.Callback() {
			@Override
			public void onConfirm(CommonDialog dialog) {

				finishActivity();
			}

			@Override
			public void onCancel(CommonDialog dialog) {

			}
		}).show();
	}
}
