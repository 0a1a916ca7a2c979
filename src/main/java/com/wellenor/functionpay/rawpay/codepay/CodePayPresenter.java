/*
 * Loads the payment QR data and checks order status for the QR-code payment screen. Request
 * parameters come from the serializable "paramMap" in the launching intent, plus the current pay
 * type. The pay type defaults to "WxPay_NATIVE" and is replaced through selectPayType. onLoadState
 * posts to StoreApi.pay and hands the result to the view. checkOrder posts to StoreApi.checkOrder
 * and, from the returned status, toasts, shows a dialog or finishes the screen.
 */
package com.wellenor.functionpay.rawpay.codepay;

import android.content.Intent;
import android.os.Bundle;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.CheckOrderResponse;
import com.wellenor.basemodels.response.StorePayResponse;
import com.wellenor.functionpay.rawpay.SandboxConfig;

import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CodePayPresenter extends BasePresenter<CodePayContract.CodePayView> implements CodePayContract.CodePayPresenterApi {
	private String payType;    //支付方式
	/**
	 * Order parameters from the intent, resent with every pay request; "order_id" is also read
	 * from here for order checks.
	 */
	private Map<String,String> paramMap;

	public CodePayPresenter(CodePayContract.CodePayView view, Intent intent)
	{
		super(view, intent);

		payType = "WxPay_NATIVE";

		Bundle data = intent.getExtras();

		paramMap = (Map<String,String>)data.getSerializable("paramMap");
	}


	@Override
	public void onInitView()
	{
	}

	@Override
	public void onLoadState(boolean isReset, boolean isRefresh2Init)
	{
		view.showLoading("正在获取二维码，请稍后...");

		// A fresh request is built per load, so a changed payType takes effect on the next
		// refresh.
		final PostRequest request = HttpManager.newBaseUrlRequest(StoreApi.pay);
		if (paramMap!=null)
		{
			Iterator<String> paramIter = paramMap.keySet().iterator();
			while(paramIter.hasNext())
			{
				String key = paramIter.next();
				request.params(key,paramMap.get(key));
			}
		}
		// Sandbox mode adds is_sandbox=1; it is read on every load, so toggling SandboxConfig
		// affects later requests.
		if (SandboxConfig.sandboxEnabled)
			request.params("is_sandbox", 1);
		request.params("payType",payType);

		request.execute(new JsonCallback() {
			@Override
			protected void onSuccess(String data, Call call, Response response) {
				StorePayResponse ret = JsonUtils.fromJsonBean(data, StorePayResponse.class);
				if (ret!=null) {
					view.showNormal();

					// Both known pay types update the view; a result for any other type only
					// clears the loading state.
					if (payType.equals("WxPay_NATIVE") || payType.equals("AliPay_WEB"))
						view.updateView(ret.getResponse());
				}

			}

			@Override
			protected void onResultError(String data, Call call, Response response, String msg) {
				view.showToastMsg(msg);
				// A server-reported error closes the screen after the toast. Parse and network
				// errors below keep it open on the no-network view.
				view.finishActivity();
			}

			@Override
			protected void onParseError(String data, Call call, Response response, Exception e) {
				view.showToastMsg("服务器数据解析错误");
				view.showNoNetWork();
			}

			@Override
			protected void onRequestError(Call call, Response response, Exception e) {
				view.showToastMsg("网络错误，请检查后重试");
				view.showNoNetWork();
			}
		});
	}

	@Override
	public void onEventComming(EventMessage eventMsg)
	{
	}


	@Override
	public void selectPayType(String type) {
		payType = type;
	}


	/**
	 * 检查订单
	 */
	@Override
	public void checkOrder(final boolean isFinishTo)
	{
		// Without a paramMap the check is sent with an empty order id.
		String orderId = (paramMap!=null)?paramMap.get("order_id"):"";

		// Any earlier check still in flight is cancelled first, so repeated taps leave only the
		// newest check running.
		HttpManager.getInstance().cancelByTag("doubleCheckOrder");
		PostRequest request = HttpManager.newBaseUrlRequest(StoreApi.checkOrder)
				.tag("doubleCheckOrder")
				.params("order_id",orderId)
				.params("user_id", AppConfig.getInstance().getValue("clientid",0) + "");

		request.execute(new JsonCallback() {
			@Override
			protected void onSuccess(String data, Call call, Response response) {

				CheckOrderResponse ret = JsonUtils.fromJsonBean(data, CheckOrderResponse.class);

				if (ret != null) {
					// Status 0 (unfinished): the finish button gets a toast, and back or cancel
					// get the leave-confirmation dialog.
					if (ret.getResponse().getStatus() == 0)  //交易未完成
					{
						if (isFinishTo) {
							ToastUtils.make(BaseApplication.AppContext,"订单未支付完成，请稍后再试~", 2000L).show();
						}else {
							view.showUnCompleteDialog();
						}
					} else if (ret.getResponse().getStatus() == 2)   //已超时关闭
					{
						// errorTag 1 adds the advice to contact support with the order id for a
						// refund. Either timed-out message closes the screen on confirm.
						if (ret.getResponse().getErrorTag() == 1)  //需要联系客服退款
						{
							view.showRefundTips("该订单已经超时关闭，如果您已经支付，请联系客服提供订单号进行退款");
						}else {
							view.showRefundTips("该订单已经超时关闭");
						}
					} else
					{
						// Any other status, such as paid, closes the screen directly.
						view.finishActivity();
					}
				}
			}

			@Override
			protected void onResultError(String data, Call call, Response response, String msg) {
				ToastUtils.make(BaseApplication.AppContext,msg, 2000L).show();
			}

			@Override
			protected void onParseError(String data, Call call, Response response, Exception e) {
				ToastUtils.make(BaseApplication.AppContext,"服务器错误，请稍后再试", 2000L).show();
				// When the status can't be read, the dialog is shown even for the finish button,
				// letting the user choose to leave.
				view.showUnCompleteDialog();
			}

			@Override
			protected void onRequestError(Call call, Response response, Exception e) {
				ToastUtils.make(BaseApplication.AppContext,"网络错误", 2000L).show();
				view.showUnCompleteDialog();
			}
		});
	}

}
