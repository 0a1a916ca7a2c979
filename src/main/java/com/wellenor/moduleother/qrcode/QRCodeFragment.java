/*
 * Scanning screen that drives the QRCodeView widget and forwards each decoded string to the
 * presenter. Resume calls c then h on the widget, pause calls d then f, and destroy calls d then
 * i. A successful scan calls f and d, shows a loading state and hands the text to handleResult.
 * The presenter answers through onDecodeFail, showSuccessDialog or finishActivity. Each dialog
 * either closes the activity or, on retry, repeats the resume calls.
 */
package com.wellenor.moduleother.qrcode;

import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.basemodels.model.PostActionModel;
import com.wellenor.moduleother.R;
import com.orhanobut.logger.Logger;

public class QRCodeFragment extends BaseToolbarFragment implements QRCodeView.Delegate,QRCodeContract.ScanView {
    /**
     * Looked up in initUI; the lifecycle methods below dereference it, so they need initUI to have
     * run first.
     */
    QRCodeView qrCodeView;
    public static QRCodeFragment newInstance() {
        return new QRCodeFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_qrcode;
    }

    /**
     * Set through setPresenter; onScanQRCodeSuccess uses it without a null check, so it must be
     * set before the first scan result arrives.
     */
    private QRCodeContract.ScanPresenter presenter;

    @Override
    public void setPresenter(QRCodeContract.ScanPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("startSpot");
        qrCodeView.c();
        qrCodeView.h();
    }
    @Override
    public void onPause() {
        super.onPause();
        qrCodeView.d();
        qrCodeView.f();
    }

    @Override
    public void showLoading(String s) {
        showViewLoadingOnNormal(s);
    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    @Override
    public void showToastMsg(String s) {
        showViewToastMsg(s);
    }

    @Override
    public void finishActivity() {
        // Every exit path goes through here: dialog buttons, back on the loading overlay, and the
        // presenter. A null activityContext therefore turns them all into no-ops.
        if(activityContext != null)
            activityContext.finish();
    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void onDestroy() {
        qrCodeView.d();
        qrCodeView.i();
        super.onDestroy();
    }

    @Override
    protected void initUI(View view){
        tvTitle.setText("扫一扫");
        qrCodeView = view.findViewById(R.id.qrcode_codeview);
        // Registers this fragment to receive onScanQRCodeSuccess and onScanQRCodeOpenCameraError
        // from the widget.
        qrCodeView.setDelegate(this);
        Logger.d("startCamera");
    }

    @Override
    protected void onDataRefresh(boolean b, boolean b1) {

    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }

    @Override
    public void refreshFinish(boolean b) {

    }

    @Override
    public void loadMoreFinish(boolean b, boolean b1) {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The same pair of calls as onPause, in reverse order, runs before the presenter takes
        // over. The loading text stays until the presenter calls showNormal or the activity
        // finishes.
        qrCodeView.f();
        qrCodeView.d();
        showLoading("正在解析二维码，请稍后...");
        presenter.handleResult(result);
    }

    @Override
    protected boolean onLoadingDialogBackPress() {
        // Backing out while a result is being resolved finishes the activity, and true is returned
        // to the base class.
        finishActivity();
        return true;
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only the confirm label is set, and confirming closes the screen; the empty onCancel
        // leaves the screen as it is.
        new CommonDialog(activityContext, "提示", "当前无法使用相机服务，请检测是否关闭了示例应用使用相机权限并开启重试，如多次重试无效请尝试重启手机。", "确定", "", false, new CommonDialog.Callback() {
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
    public void onDecodeFail() {
        // There are two choices: 确定 closes the screen, and 重试, the cancel button, repeats the
        // resume calls c and h to scan again.
        new CommonDialog(activityContext, "提示", "抱歉，示例应用无法解析该二维码。", "确定", "重试", true, new CommonDialog.Callback() {
            @Override
            public void onConfirm(CommonDialog dialog) {
                finishActivity();
            }

            @Override
            public void onCancel(CommonDialog dialog) {
                qrCodeView.c();
                qrCodeView.h();
            }
        }).show();
    }

    @Override
    public void showSuccessDialog(String title, String content, final PostActionModel confirmAction, final PostActionModel cancelAction) {
        // A null title and content fall back to 提示 and an empty string. Button labels default to
        // 确定 and 取消 unless an action supplies its own title.
        if(title==null)
            title = "提示";
        if(content == null)
            content = "";
        String confirmStr = "确定";
        String cancelStr = "取消";
        if(confirmAction != null)
            confirmStr = confirmAction.getTitle();
        if(cancelAction != null)
            cancelStr = cancelAction.getTitle();
        // The sixth argument is true exactly when cancelAction is null, the same position where
        // onDecodeFail passes true and the camera-error dialog passes false.
        CommonDialog dialog = new CommonDialog(activityContext, title, content, confirmStr, cancelStr, cancelAction==null, new CommonDialog.Callback() {
            @Override
            public void onConfirm(CommonDialog dialog) {
                // An action of -1 skips the jump, and the screen closes either way. For example, a
                // confirmAction with action 2 dispatches its jump id, URL, browser and two params,
                // with 0 in the sixth slot, then finishes.
                if(confirmAction!=null && confirmAction.getAction()!=-1)
                JumpHelper.dispatchActionFull(BaseApplication.AppContext,confirmAction.getAction(),confirmAction.getJumpId(),confirmAction.getJumpUrl(),confirmAction.getBrowser(),0,confirmAction.getParam1(),confirmAction.getParam2());
                finishActivity();
            }

            @Override
            public void onCancel(CommonDialog dialog) {
                // The cancel button follows the same rule: no jump for -1 or a null action, and
                // the screen closes afterwards.
                if(cancelAction!=null && cancelAction.getAction()!=-1)
                JumpHelper.dispatchActionFull(BaseApplication.AppContext,cancelAction.getAction(),cancelAction.getJumpId(),cancelAction.getJumpUrl(),cancelAction.getBrowser(),0,cancelAction.getParam1(),cancelAction.getParam2());
                finishActivity();
            }
        });
        dialog.show();
    }
}
