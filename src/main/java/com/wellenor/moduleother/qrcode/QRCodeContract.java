/*
 * Pairs the scan screen's view with its presenter: the presenter receives decoded text, and the
 * view reports decode failure or shows the server's result dialog.
 */
package com.wellenor.moduleother.qrcode;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.PostActionModel;

public interface QRCodeContract {
    interface ScanView extends BaseView<ScanPresenter> {
        void onDecodeFail();
        void showSuccessDialog(String title, String content, final PostActionModel confirmAction, final PostActionModel cancelAction);
    }

    interface ScanPresenter extends EventListener {
        void handleResult(String result);
    }
}
