/*
 * Shows purchased goods as tabbed pages. initView finds the views and forwards a load request to
 * the bound presenter, which later calls showData. showData builds one MeBuyInnerFragment for each
 * category that has wares. It then picks one of three layouts by page count: a single page without
 * tabs, an empty view that opens the store, or tabs bound to the pager.
 */
package com.wellenor.modulestore.mebuy;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseFragmentAdapter;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.response.MeBuyResponse;
import com.wellenor.modulestore.R;
import com.wellenor.modulestore.mebuy.innerfragment.MeBuyInnerFragment;
import com.google.common.base.Preconditions;


public class MeBuyFragment extends BaseContentFragment implements MeBuyContract.MeBuyView {

    private MeBuyContract.MeBuyPresenter presenter;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View tabView;
    private View emptyView;


    @Override
    public void setPresenter(MeBuyContract.MeBuyPresenter presenter) {
        bindPresenter(presenter);
    }

    public static MeBuyFragment newInstance() {
        return new MeBuyFragment();
    }

    /**
     * checkNotNull rejects a null presenter when it is bound, not at the first load.
     */
    public void bindPresenter(MeBuyContract.MeBuyPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }


    @Override
    public void showLoading(String msg) {
        showLoadingView(msg);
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
    public void showToastMsg(String message) {
        showToast(message);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mebuy;
    }

    @Override
    protected void initView(View view) {
        titleText.setText("已购");
        viewPager = view.findViewById(R.id.vp_pages);
        tabLayout = view.findViewById(R.id.tab_mebuyFragment);
        tabView = view.findViewById(R.id.view_tab);
        emptyView = view.findViewById(R.id.view_empty);
        // Asks for the first load as soon as the views are found. A presenter must already be
        // bound, or the forwarded call throws NullPointerException.
        onLoadState(true, false);

    }

    @Override
    public void refreshFinish(boolean hasMore) {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean wasEmpty) {

    }

    /**
     * Both flags are passed through unchanged; the presenter decides what to load.
     */
    @Override
    protected void onLoadState(boolean isVisibleState, boolean isRecycleState) {
        presenter.onLoadState(isVisibleState, isRecycleState);
    }

    @Override
    protected void onFBEventComming(EventMessage message) {

    }

    /**
     * Builds a fresh adapter on each call, so a repeated response replaces all pages rather than
     * adding to them.
     */
    @Override
    public void showData(MeBuyResponse response) {
        BaseFragmentAdapter fmadapter = new BaseFragmentAdapter(getChildFragmentManager(), activityContext);
        for (int i = 0; i < response.getResponse().size(); i++) {
            // Categories with an empty ware list get no page. For example, categories with 2, 0
            // and 5 wares give two pages.
            if (response.getResponse().get(i).getWareList().size() > 0) {
                MeBuyInnerFragment page = MeBuyInnerFragment.newInstance(response.getResponse().get(i).getWareList());
                if (page != null) {
                    page.setGoodsList(response.getResponse().get(i).getWareList());
                    fmadapter.addFragment(page, response.getResponse().get(i).getName());
                }

            }
        }
        viewPager.setAdapter(fmadapter);
        // With exactly one page the tab strip and its container are hidden, since there is nothing
        // to switch between.
        if (viewPager.getAdapter().getCount() == 1) {
            viewPager.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else if (viewPager.getAdapter().getCount() <= 0) {
            tabView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // When no category has wares, tapping the empty view opens the store; the debounced
            // listener drops rapid repeat taps.
            AsyncHelper.setOnDebouncedClick(emptyView, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    JumpHelper.openStoreUrl(activityContext, null);
                }
            });
        } else {
            // With two or more pages, setupWithViewPager makes the tabs follow the adapter's
            // pages.
            viewPager.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            tabView.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(viewPager);
        }


    }
}
