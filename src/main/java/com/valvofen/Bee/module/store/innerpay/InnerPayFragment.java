/*
 * Shows the item being bought, either an album or a materials entry, with its unit price, the
 * chosen coupon and the total, and passes button and coupon taps to the presenter. initUI starts
 * the presenter, gives it the activity and asks it to load data. initView, updateTicketCode and
 * setNoTicket are the contract callbacks that fill in the labels. The fragment keeps no price or
 * coupon state of its own: it reads the selected ticket back from the presenter each time it is
 * needed. Several of the contract's list and loading callbacks are left empty here.
 */
package com.valvofen.Bee.module.store.innerpay;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.MaterialsModel;
import com.velnelor.models.model.TicketModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.CouponDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.util.CleanupUtils;

/**
 * 应用内支付
 */

public class InnerPayFragment extends BaseToolbarFragment implements InnerPayContract.View {

    @BindView(R.id.tv_goodstype)
    TextView tvGoodsType;

    @BindView(R.id.tv_goodsname)
    TextView tvGoodsName;

    @BindView(R.id.tv_goodsprice)
    TextView tvGoodsPrice;

    @BindView(R.id.tv_goodscoupon)
    TextView tvGoodsCoupon;

    @BindView(R.id.tv_goodstotalprice)
    TextView tvGoodsTotalPrice;

    @BindView(R.id.btn_confirm)
    View btnConfirm;

    /**
     * Set through setPresenter. initUI calls it without a null check, so the presenter must be
     * attached before the views are initialised.
     */
    private InnerPayContract.Presenter presenter;

    public static InnerPayFragment newInstance() {
        return new InnerPayFragment();
    }

    @Override
    public void setPresenter(InnerPayContract.Presenter p) {
        presenter = p;
    }

    @Override
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    /**
     * The null check lets the presenter ask for a finish even when no activity context is held.
     */
    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        CleanupUtils.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posts event 205 on every resume, not just the first.
        EventPoster.post(205);
    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_innerpay;
    }

    /**
     * The presenter is started before it receives the activity. loadData comes last, once the
     * presenter holds both the view and the activity.
     */
    @Override
    protected void initUI(View view) {
        tvTitle.setText("支付");
        presenter.start();

        presenter.setActivity(activityContext);

        presenter.loadData();
    }

    @Override
    public void refreshFinish(boolean isEmpty) {

    }

    @Override
    public void loadMoreFinish(boolean hasMoreData, boolean isLoadSuccess) {

    }

    @Override
    protected void onDataRefresh(boolean isPullToRefresh, boolean isFirstLoad) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showLoading(String msg) {

    }

    /**
     * If both models are non-null the album branch wins. If both are null, no label is filled and
     * neither the confirm button nor the coupon label gets a listener. Before any coupon is
     * chosen, the price and total labels show the same undiscounted value: an album whose goods
     * price is 30 shows "¥30" in both. The price is handed to the presenter first, so it holds the
     * base amount before any ticket is applied.
     */
    @Override
    public void initView(AlbumModel albumModel, MaterialsModel materialsModel) {
        if (albumModel != null) {
            tvGoodsType.setText("专辑");
            tvGoodsName.setText(albumModel.getName());

            presenter.setPrice(albumModel.getGoods().getPrice());

            tvGoodsPrice.setText("¥" + albumModel.getGoods().getPrice());

            tvGoodsTotalPrice.setText("¥" + albumModel.getGoods().getPrice());

            // The listener captures this albumModel, so confirm pays for the item that was shown
            // when initView ran.
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.payAlbum(albumModel);
                }
            });
            tvGoodsCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the presenter's current ticket and the album's goods id
                    // as a string. The chosen ticket goes back to the presenter, which does not
                    // update the labels here.
                    new CouponDialog(activityContext, presenter.getSelectedTicket(), albumModel.getGoods().getId()+"", new CouponDialog.OnTicketSelectedListener() {
                        @Override
                        public void onTicketSelected(TicketModel ticketModel) {
                            presenter.selectTicket(ticketModel);
                        }
                    }).show();
                }
            });
        } else if (materialsModel != null) {
            tvGoodsType.setText("资料");
            tvGoodsName.setText(materialsModel.getName());

            presenter.setPrice(materialsModel.getPrice());

            tvGoodsTotalPrice.setText("¥" + materialsModel.getPrice());

            tvGoodsPrice.setText("¥" + materialsModel.getPrice());

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.payMaterials(materialsModel);
                }
            });

            tvGoodsCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For materials the dialog is keyed by the materials id itself, not by a goods
                    // id as in the album branch.
                    new CouponDialog(activityContext, presenter.getSelectedTicket(), materialsModel.getId()+"", new CouponDialog.OnTicketSelectedListener() {
                        @Override
                        public void onTicketSelected(TicketModel ticketModel) {
                            presenter.selectTicket(ticketModel);
                        }
                    }).show();
                }
            });
        }
    }

    /**
     * The code string is shown as the total after the "¥" sign. A minAmount of 0 means the coupon
     * has no threshold, giving "name\n减5元". Otherwise the label reads "name\n满50减5" with no
     * trailing "元". With no selected ticket, the label returns to the "点击选择 >" prompt.
     */
    @Override
    public void updateTicketCode(String code) {
        tvGoodsTotalPrice.setText("¥" + code);
        if (presenter.getSelectedTicket() != null) {
            if (presenter.getSelectedTicket().getMinAmount() == 0) {
                tvGoodsCoupon.setText(presenter.getSelectedTicket().getName() + "\n减" + presenter.getSelectedTicket().getDiscount() + "元");
            } else {
                tvGoodsCoupon.setText(presenter.getSelectedTicket().getName() + "\n满" + presenter.getSelectedTicket().getMinAmount() + "减" + presenter.getSelectedTicket().getDiscount());
            }
        } else {
            tvGoodsCoupon.setText("点击选择 >");
        }
    }

    @Override
    public void setNoTicket() {
        // Besides the text, the label is made unclickable so the coupon dialog cannot be opened
        // when there is nothing to pick.
        tvGoodsCoupon.setText("无可用优惠券");
        tvGoodsCoupon.setClickable(false);//无可用优惠券不可点击
    }
}
