/*
 * Shows the user's coupons in a vertical list, shows an empty view when there are none, and offers
 * a help button that opens a web page. The presenter must be set through setPresenter before
 * initUI and onResume run, because both call it directly: initUI calls presenter.start, and every
 * resume asks it to reload. The presenter reports back through initAdapter, which must run before
 * refreshUI receives a non-empty list, because refreshUI uses the adapter that initAdapter
 * creates. The loading, network, finish and toast callbacks do nothing here.
 */
package com.valvofen.Bee.module.coupon;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.velnelor.models.model.CouponModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.AppConfig;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.utils.Navigator;
import com.valvofen.Bee.module.coupon.adapter.CouponListAdapter;

import java.util.List;

public class CouponFragment extends BaseToolbarFragment implements CouponContract.View {

    private CouponListAdapter couponListAdapter;

    private CouponContract.Presenter presenter;

    @BindView(R.id.rcv_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_empty)
    View viewEmpty;

    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    @Override
    public void setPresenter(CouponContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes pullToRefresh true and isLoadMore false, so each return to this screen asks the
        // presenter for a full reload rather than another page.
        onDataRefresh(true, false);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null)
            activityContext.finish();
    }

    @Override
    protected void onDataRefresh(boolean pullToRefresh, boolean isLoadMore) {
        presenter.loadData(pullToRefresh, isLoadMore);
    }

    @Override
    protected void initUI(View root) {
        tvTitle.setText("优惠券");
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        btnRight1.setImageResource(R.drawable.btn_help);
        btnRight1.setVisibility(View.VISIBLE);
        btnRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help page URL is the configured base URL plus a fixed wiki path, opened
                // through Navigator.
                Navigator.openWebView(activityContext, 2, AppConfig.baseUrl + "wiki/coupon.html");
            }
        });
        presenter.start();
    }

    @Override
    public void initAdapter(List<CouponModel> models) {
        couponListAdapter = new CouponListAdapter(activityContext, models);
        recyclerView.setAdapter(couponListAdapter);
    }

    @Override
    public void refreshUI(final List<CouponModel> models) {
        // For a null or empty list the empty view is shown and the list hidden. The adapter's data
        // is left unchanged in that case, so old rows remain in it but are not visible.
        if (models != null && models.size() > 0) {
            viewEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            couponListAdapter.setData(models);
            couponListAdapter.notifyDataChanged();
            // The listener is replaced on each refresh and captures this call's list, so a tap at
            // position p opens the jump action of models.get(p) from the most recent non-empty
            // refresh.
            couponListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object object) {
                    Navigator.openJumpAction(activityContext, models.get(position).getJumpAction());
                }
            });
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFBEventComming(FbEvent movementEvent) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean fullRefresh) {

    }

    @Override
    public void refreshFinish(boolean process) {

    }

    @Override
    public void showToastMsg(String msg) {

    }
}
