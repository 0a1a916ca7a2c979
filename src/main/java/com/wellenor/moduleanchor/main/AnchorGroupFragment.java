/*
 * Shows the anchor group list, with a banner header above it, inside a refreshable content
 * fragment. initView finds the views, inflates the banner header once and starts the first load.
 * loadData hands each load to the presenter, whose callbacks come back through the view methods
 * here. updateView rebuilds both adapters from each response, and an event with code 200008 starts
 * a new clearing load.
 */
package com.wellenor.moduleanchor.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BannerAdapter;
import com.wellenor.base.ui.fragment.BaseRefreshContentFragment;
import com.wellenor.basemodels.model.BannerModel;
import com.wellenor.basemodels.response.AnchorGroupResponse;
import com.wellenor.moduleanchor.R;
import com.wellenor.moduleanchor.adapter.AnchorGroupAdapter;

public class AnchorGroupFragment extends BaseRefreshContentFragment implements AnchorGroupContract.AnchorGroupView {
    RecyclerView groupRecyclerView;
    RecyclerView bannerRecyclerView;

    View bannerHeaderView;

    /**
     * Set only through setPresenter or bindPresenter. loadData dereferences it, so it must be set
     * before the first load.
     */
    private AnchorGroupContract.AnchorGroupPresenter presenter;

    @Override
    public void setPresenter(AnchorGroupContract.AnchorGroupPresenter presenter) {
         bindPresenter(presenter);
    }

    public static AnchorGroupFragment newInstance(){
        return new AnchorGroupFragment();
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {
        switch (eventMessage.getCode()){
            case 200008:
                loadData(true,false);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchorgroup;
    }

    @Override
    protected void initView(View view) {
        // When no presenter is bound yet, a new one is built with a null intent. It is not kept
        // here, so the presenter field must be filled in by the time loadData runs below.
        if (presenter == null){
            new AnchorGroupDataPresenter(this,null);
        }

        // The toolbar and title show only when the host is AnchorGroupActivity. Any other host
        // hides the toolbar.
        if (activityContext instanceof AnchorGroupActivity){
            toolbar.setVisibility(View.VISIBLE);
            titleText.setText("互动区");
        }else {
            toolbar.setVisibility(View.GONE);
        }

        refreshLayout.setEnableRefresh(true);

        groupRecyclerView = view.findViewById(R.id.rv_group);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        // The header is inflated against the group list for its layout parameters but is not
        // attached. updateView gives it to each new group adapter, so the same banner list
        // instance survives reloads.
        bannerHeaderView = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.view_anchorgroup_header,groupRecyclerView,false);
        bannerRecyclerView = bannerHeaderView.findViewById(R.id.rv_banner);
        bannerRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        loadData(true,false);
    }

    @Override
    protected void loadData(boolean isClear, boolean isRefresh) {
        presenter.onLoadState(isClear,isRefresh);
    }

    public void bindPresenter(AnchorGroupContract.AnchorGroupPresenter anchorGroupPresenter) {
        presenter = anchorGroupPresenter;
    }

    @Override
    public void loadMoreFinish(boolean isClear, boolean isRefresh) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {
        refreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public void showLoading(String message) {
        showLoadingView(message);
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
    public void showToastMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void finishActivity() {

    }


    /**
     * response.getResponse() must be non-null. A missing or empty anchor group list hides the
     * whole list, header included, and leaves the previous adapters in place.
     */
    @Override
    public void updateView(AnchorGroupResponse response) {
        if (response.getResponse().getAnchorGroup() != null && response.getResponse().getAnchorGroup().size() > 0){
            groupRecyclerView.setVisibility(View.VISIBLE);

            // A new adapter is created for every response instead of updating the old one. The
            // shared header is attached before the adapter is set on the list.
            AnchorGroupAdapter anchorGroupAdapter = new AnchorGroupAdapter(activityContext,response.getResponse().getAnchorGroup());
            anchorGroupAdapter.setHeaderView(bannerHeaderView);
            groupRecyclerView.setAdapter(anchorGroupAdapter);
            anchorGroupAdapter.setItems(response.getResponse().getAnchorGroup());
            anchorGroupAdapter.notifyDataSetChanged();

            BannerAdapter bannerAdapter = new BannerAdapter(activityContext,response.getResponse().getBannerList());
            bannerAdapter.setListener(new BannerAdapter.OnBannerClickListener() {
                @Override
                public void onBannerClick(View view,int position,BannerModel banner) {
                    // A banner tap forwards the banner's action, album id, url, browser value and
                    // param type to JumpHelper.
                    JumpHelper.dispatchActionWithParams(activityContext, banner.getAction(), banner.getAlbumId(), banner.getUrl(), banner.getBrowser(), banner.getParamType());
                }
            });
            bannerRecyclerView.setAdapter(bannerAdapter);
            bannerAdapter.setItems(response.getResponse().getBannerList());
            bannerAdapter.notifyDataSetChanged();

            // The header shows only when there is at least one banner, although the banner adapter
            // is replaced either way.
            if (response.getResponse().getBannerList() != null && response.getResponse().getBannerList().size() > 0){
                bannerHeaderView.setVisibility(View.VISIBLE);
            }else {
                bannerHeaderView.setVisibility(View.GONE);
            }

        }else {
            groupRecyclerView.setVisibility(View.GONE);
        }
    }

}
