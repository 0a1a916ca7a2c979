/*
 * Shows anchor groups with an optional banner list above them, inside a pull-to-refresh layout.
 * When its view is built, the fragment creates its own presenter and asks it to load. The
 * presenter reports back through showLoading, hideLoading, onLoadFailed and showContent. A pull
 * gesture and bus event 200008 both lead to the same presenter.loadData call.
 */
package com.valvofen.Bee.module.main.anchorgroup;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnelor.fengbeeview.VerticalSwipeRefreshLayout;
import com.velnelor.models.response.AnchorGroupResponse;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseFragment;
import com.valvofen.Bee.event.BusEvent;
import com.valvofen.Bee.module.main.adapter.recycler.BannerItemAdapter;
import com.valvofen.Bee.module.main.adapter.recycler.GroupItemAdapter;

public class AnchorGroupFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener , AnchorGroupContract.View {
    private AnchorGroupContract.Presenter presenter;
    private VerticalSwipeRefreshLayout refreshLayout;


    private RecyclerView bannerRecycler;
    private RecyclerView groupRecycler;
    private View splitView;

    /**
     * Any presenter that is not an AnchorGroupContract.Presenter fails the cast with
     * ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        this.bindPresenter((AnchorGroupContract.Presenter) presenter);
    }

    public static AnchorGroupFragment newInstance() {
        return new AnchorGroupFragment();
    }

    public void bindPresenter(AnchorGroupContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter field must be set by the time presenter.loadData runs at the end of this
        // method, and only setPresenter or bindPresenter set it.
        new AnchorGroupPresenter(this, null);
        View view = inflater.inflate(R.layout.fragment_anchorgroup, container, false);

        refreshLayout = (VerticalSwipeRefreshLayout) view.findViewById(R.id.swiperefresh_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDistanceToTriggerSync(300);// 滑动多少像素开始刷新
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);

        bannerRecycler = (RecyclerView) view.findViewById(R.id.rcv_anchorgroup_banner);
        groupRecycler = (RecyclerView) view.findViewById(R.id.rcv_anchorgroup_groupitem);

        bannerRecycler.setLayoutManager(new LinearLayoutManager(activityContext));
        // With nested scrolling off, the two lists move with the surrounding refresh layout
        // instead of scrolling on their own.
        bannerRecycler.setNestedScrollingEnabled(false);

        groupRecycler.setLayoutManager(new LinearLayoutManager(activityContext));
        groupRecycler.setNestedScrollingEnabled(false);

        splitView = view.findViewById(R.id.view_anchorgroup_split);

        presenter.loadData();

        return view;
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadFailed() {
        // This only stops the spinner, so content from an earlier successful load stays on screen.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showContent(AnchorGroupResponse response) {

        // The split line and the banner list are shown or hidden together, based only on whether
        // banners exist.
        if (response.getData().getBanners() != null && response.getData().getBanners().size() > 0) {
            splitView.setVisibility(View.VISIBLE);
            bannerRecycler.setVisibility(View.VISIBLE);
        } else {
            splitView.setVisibility(View.GONE);
            bannerRecycler.setVisibility(View.GONE);
        }

        // Both adapters are rebuilt on every call, but only when groups exist. With no groups, the
        // banner list keeps whatever adapter it had before, even when the check above has made it
        // visible.
        if (response.getData().getGroups() != null && response.getData().getGroups().size() > 0) {
            groupRecycler.setVisibility(View.VISIBLE);
            GroupItemAdapter adapter = new GroupItemAdapter(activityContext, response.getData().getGroups());
            groupRecycler.setAdapter(adapter);
            adapter.setData(response.getData().getGroups());
            adapter.notifyDataSetChanged();

            BannerItemAdapter bannerAdapter = new BannerItemAdapter(activityContext, response.getData().getBanners());
            bannerRecycler.setAdapter(bannerAdapter);
            bannerAdapter.setData(response.getData().getBanners());
            bannerAdapter.notifyDataSetChanged();

        } else {
            groupRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onEventComming(BusEvent event) {
        // Only event type 200008 is handled, and any other type is ignored.
        switch (event.getType()) {
            case 200008:
                onRefresh();// 刷一次
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }
}
