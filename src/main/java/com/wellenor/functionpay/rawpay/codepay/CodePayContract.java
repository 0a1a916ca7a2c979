/*
 * Pairs the QR-code payment view with its presenter: the view picks a pay type and asks for order
 * checks, and the presenter pushes results and dialogs back.
 */
package com.wellenor.functionpay.rawpay.codepay;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.StorePayModel;

public interface CodePayContract {
	interface CodePayPresenterApi extends EventListener{
		void selectPayType(String type);
		void checkOrder(boolean isFinishTo);
	}
	interface CodePayView extends BaseView<CodePayPresenterApi> {
		 void updateView(StorePayModel model);
		 void showUnCompleteDialog();
		 void showRefundTips(String msg);
	}
}
