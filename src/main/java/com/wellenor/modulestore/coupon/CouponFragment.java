/*
 * Shows the coupon list and drives its presenter. initView wires up the list, the empty view and
 * the help button, then calls presenter.onInitView, which in CouponListPresenter calls setCoupons
 * to build the adapter. Every onResume asks the presenter for a fresh load, and the result arrives
 * in refreshList. The presenter must be bound through setPresenter or bindPresenter before
 * initView and onResume run, and setCoupons must run before refreshList, because both rely on
 * fields set there.
 */
package com.wellenor.modulestore.coupon;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.CouponModel;
import com.wellenor.modulestore.R;
import com.wellenor.modulestore.coupon.CouponContract.CouponPresenter;
import com.wellenor.modulestore.coupon.CouponContract.CouponView;
import com.wellenor.modulestore.coupon.adapter.CouponAdapter;

import java.util.List;

/**
 * CouponFragment
 * <p>
 * 优惠券列表fragment
 * </p>
 *
 */
public class CouponFragment extends BaseContentFragment implements CouponView {

    RecyclerView recyclerView;

    View         emptyView;

    private CouponPresenter presenter;
    private CouponAdapter   adapter;

    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    public void bindPresenter(CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(CouponPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning to the screen reloads the whole
        // list as a refresh without load-more.
        onLoadState(true, false);
    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }

    @Override
    public void showLoading(String loadingText) {
        showLoadingView(loadingText);
    }

    @Override
    public void showNormal() {
        dismissLoading();
    }

    @Override
    public void showNoNetWork() {
        showNoNetwork();
    }

    @Override
    public void showToastMsg(String text) {
        showToast(text);
    }

    @Override
    public void finishActivity() {
        // Skipped when activityContext is null, so a call with no hosting activity does nothing.
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected void onLoadState(boolean isRefresh, boolean isLoadMore) {
        presenter.onLoadState(isRefresh, isLoadMore);
    }

    @Override
    public void refreshFinish(boolean isSuc) {

    }

    @Override
    public void loadMoreFinish(boolean hasNext, boolean isSuc) {

    }

    @Override
    protected void initView(View rootView) {
        titleText.setText("优惠券");
        recyclerView = rootView.findViewById(R.id.rcv_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        emptyView = rootView.findViewById(R.id.view_empty);

        toolbarBtn1.setImageResource(R.drawable.btn_help);
        toolbarBtn1.setVisibility(View.VISIBLE);
        AsyncHelper.setOnDebouncedClick(toolbarBtn1, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // Opens wiki/coupon.html under ModuleRegistry.webUrl through dispatchAction with
                // type 2, and AsyncHelper debounces the clicks.
                JumpHelper.dispatchAction(activityContext, 2, ModuleRegistry.webUrl + "wiki/coupon.html");
            }
        });

        presenter.onInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void setCoupons(List<CouponModel> CouponList) {
        // Replaces the adapter on every call, so later refreshList calls act on the adapter from
        // the most recent setCoupons.
        adapter = new CouponAdapter(activityContext, CouponList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshList(final List<CouponModel> couponList) {
        // A null or empty list swaps the empty view in and hides the list; the old items stay in
        // the adapter but are not shown.
        if (couponList != null && couponList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setItems(couponList);
            adapter.notifyDataSetChanged();

            // The click listener is registered again on each refresh and captures that call's
            // list, so pos indexes the latest data; e.g. pos 2 opens the third coupon's jump URL
            // through openStoreUrl.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, Object data) {
                    JumpHelper.openStoreUrl(activityContext, couponList.get(pos).getJumpAction().getJumpUrl());
                }
            });
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
