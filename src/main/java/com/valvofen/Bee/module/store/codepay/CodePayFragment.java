/*
 * Shows a payment code for a store order on two tabs, index 0 and 1. Each tab selects a pay type
 * string for the presenter and decides which model field is drawn as a QR code. setPresenter must
 * be called before initUI, because initUI uses the presenter straight away. From then on the
 * fragment forwards refreshes, tab switches and finish or back presses to the presenter. The
 * presenter drives the view through updateView, the loading and toast methods and the two dialogs.
 * nowIndex is the state that the tab handlers and updateView share.
 */
package com.valvofen.Bee.module.store.codepay;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.models.model.StorePayModel;
import com.google.b.h;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.utils.QrCodeUtils;

public class CodePayFragment extends BaseToolbarFragment implements CodePayContract.View{

    private CodePayContract.Presenter presenter;

    @BindView(R.id.tv_wepay_text)
    TextView tvWePay;
    @BindView(R.id.tv_alipay_text)
    TextView tvAliPay;
    @BindView(R.id.view_wepay_line)
    View lineWePay;
    @BindView(R.id.view_alipay_line)
    View lineAliPay;
    @BindView(R.id.tv_paydesc)
    TextView tvCodeDesc;
    @BindView(R.id.tv_payprice)
    TextView tvPrice;
    @BindView(R.id.img_paycode)
    ImageView imgCode;
    @BindView(R.id.btn_wepay)
    View btnWePay;
    @BindView(R.id.btn_alipay)
    View btnAliPay;
    @BindView(R.id.btn_payfinish)
    View btnPayFinish;

    /**
     * 0 while the btnWePay tab is active and 1 for btnAliPay; it starts at 0 to match the pay type
     * that initUI sets first.
     */
    private int nowIndex = 0;

    public static CodePayFragment newInstance(){
        CodePayFragment codePayFragment = new CodePayFragment();
        return codePayFragment;
    }

    @Override
    public void setPresenter(CodePayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_codepay;
    }

    @Override
    protected void onDataRefresh(boolean isFirst, boolean isLoadMore) {
        presenter.refreshData(isFirst,isLoadMore);
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("家长代付");
        btnBack.setVisibility(View.GONE);
        btnBackText.setVisibility(View.VISIBLE);
        btnBackText.setText("取消");

        // A refresh is requested first, and only then is the pay type set to the tab 0 value.
        onDataRefresh(true,true);
        presenter.setPayType("WxPay_NATIVE");

        btnWePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already active does nothing, so no repeat refresh is
                // sent. Otherwise the underline, description and both text colours switch over,
                // nowIndex moves, and data for the new pay type is reloaded.
                if(nowIndex !=0) {
                    lineWePay.setVisibility(View.VISIBLE);
                    tvCodeDesc.setText("打开微信“扫一扫”扫描下图");
                    tvAliPay.setTextColor(-8092540);
                    tvWePay.setTextColor(-101869);
                    lineAliPay.setVisibility(View.GONE);
                    nowIndex = 0;
                    presenter.setPayType("WxPay_NATIVE");
                    onDataRefresh(true,true);
                }
            }
        });

        btnAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the tab 0 handler, with the two colour values exchanged.
                if(nowIndex !=1) {
                    lineAliPay.setVisibility(View.VISIBLE);
                    tvCodeDesc.setText("打开支付宝“扫一扫”扫描下图");
                    tvWePay.setTextColor(-8092540);
                    tvAliPay.setTextColor(-101869);
                    lineWePay.setVisibility(View.GONE);
                    nowIndex = 1;
                    presenter.setPayType("AliPay_WEB");
                    onDataRefresh(true,true);
                }
            }
        });

        btnPayFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks a check started by the finish button; backBtnPress makes the same
                // call with false.
                presenter.checkPayResult(true);
            }
        });
    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean isNoMore) {

    }

    @Override
    protected void backBtnPress() {
        presenter.checkPayResult(false);
    }

    @Override
    public void updateView(StorePayModel storePayModel) {
        // A null model leaves the whole screen unchanged, and a null price keeps the previous
        // price text.
        if(storePayModel != null){
            if(storePayModel.getPrice() != null){
                tvPrice.setText(storePayModel.getPrice());
            }

            Bitmap bitmap = null;
            try {
                // The QR source depends on the active tab: getCodeUrl for 0 and getQrCode for 1,
                // each drawn at 260 by 260.
                if(nowIndex == 0) {
                    bitmap = QrCodeUtils.createQrCode(storePayModel.getCodeUrl(), 260, 260);
                }else if(nowIndex == 1){
                    bitmap = QrCodeUtils.createQrCode(storePayModel.getQrCode(),260,260);
                }
            } catch (h e) {
                e.printStackTrace();
            }
            if(bitmap != null){
                imgCode.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void showLoading(String msg) {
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
    public void showUnCompleteDialog() {
        // Only OK finishes the activity; the cancel callback is empty, so the payment screen
        // remains.
        new ConfirmDialog(activityContext, "提示", "支付未完成，确认返回？", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKClick(ConfirmDialog confirmDialog) {
                finishActivity();
            }

            @Override
            public void onCancelClick(ConfirmDialog confirmDialog) {

            }
        }).show();
    }

    @Override
    public void showRefundTips(String msg) {
        // OK finishes the activity and the cancel callback is empty.
        new ConfirmDialog(activityContext, "提示", msg, "确定", null,false, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKClick(ConfirmDialog dialog) {
                finishActivity();
            }

            @Override
            public void onCancelClick(ConfirmDialog dialog) {
            }
        }).show();
    }

    @Override
    public void finishActivity() {
        // Skipped when no activity context is held.
        if(activityContext != null)
            activityContext.finish();
    }
}
