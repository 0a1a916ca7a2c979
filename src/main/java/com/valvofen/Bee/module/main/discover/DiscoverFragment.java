/*
 * Discover tab fragment. initUI constructs its presenter, starts it and requests data plus
 * banners. The presenter fills a ListView whose header, inflated in initAdapter, carries a search
 * button, a DiscoverHeader and a banner RecyclerView. Incoming events are first passed to the
 * presenter and then can refresh data, scroll to a section or open a ware list. The header fields
 * are set only in initAdapter, so refreshHeader and refreshBanner depend on it having run.
 */
package com.valvofen.Bee.module.main.discover;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.velnelor.models.model.BannerModel;
import com.velnelor.models.response.DiscoverWareInnerResponse;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.header.DiscoverHeader;
import com.valvofen.Bee.d.FbEvent;
import com.valvofen.Bee.module.main.adapter.b.AnchorBannerAdapter;
import com.valvofen.Bee.module.main.adapter.b.DiscoverListAdapter;
import com.valvofen.Bee.module.search.SearchActivity;
import com.valvofen.Bee.module.warelist.WareListActivity;

import java.util.List;

public class DiscoverFragment extends BaseToolbarFragment implements LoginContract.LoginView {


    @BindView(R.id.lv_discovery)
    ListView lvDiscoverList;
    /**
     * This header view and the next two live in the inflated header layout, not the fragment
     * layout, so they are looked up by hand in initAdapter rather than bound.
     */
    DiscoverHeader discoverHeader;
    RecyclerView rcvDiscoverBanner;
    View btnSearch;
    private DiscoverListAdapter discoverListAdapter;
    /**
     * Assigned only through setPresenter; initUI reads it right after constructing
     * DiscoverPresenter.
     */
    private LoginContract.LoginPresenter discoverPresenter;

    /**
     * Create a new instance of this fragment
     * @return DiscoverFragment
     */
    public static DiscoverFragment newInstance(){
        return new DiscoverFragment();
    }


    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter.
        discoverPresenter = checkNotNull(presenter);
    }

    @Override
    public void loadMoreFinish(boolean isLoad, boolean notNetWork) {
    }

    @Override
    public void refreshFinish(boolean isRefresh) {
        refreshLayout.j(isRefresh);
    }

    @Override
    public void showLoading(String message) {
        showViewLoading(message);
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
    public void finishActivity() {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void onDataRefresh(boolean isRefresh, boolean isLoad) {
        // Both arguments are ignored: each call requests a full refresh (true, false) and then
        // reloads the banners.
        discoverPresenter.loadData(true,false);
        discoverPresenter.loadBanner();
    }

    @Override
    protected void initUI(View rootView) {
         // No other line in this class assigns discoverPresenter, so setPresenter must have been
         // called by the time this construction returns; the next lines use it.
         new DiscoverPresenter(this);
        toolbarView.setVisibility(View.GONE);
        refreshLayout.n(true);
        lvDiscoverList = (ListView) rootView.findViewById(R.id.lv_discovery);
        discoverPresenter.start();
        onDataRefresh(true,false);
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {
        discoverPresenter.onEventComming(fbEvent);
        // Code 200008 reloads data and banners, 902 reloads only data, 200026 scrolls to a
        // section, and 1000 opens the ware list. Other codes are only seen by the presenter above.
        switch (fbEvent.getCode()){
            case 200008:
                onDataRefresh(true,false);
                break;

            case 902:
                discoverPresenter.loadData(true,false);
                break;

            case 200026:
                jumpToIndex(fbEvent.getPosition());
                break;

            case 1000:
                // The payload is cast without a check, so a code 1000 event must carry a
                // DiscoverWareInnerResponse; its id and title go out as extras "id" and "title".
                DiscoverWareInnerResponse response = (DiscoverWareInnerResponse)fbEvent.getData();
                Intent intent = new Intent(activityContext,WareListActivity.class);
                intent.putExtra("id",response.getId());
                intent.putExtra("title",response.getTitle());
                activityContext.startActivity(intent);
            default :
                break;
        }
    }

    /**
     * position is compared with item ids, not row indexes. For example, with ids 7, 12 and 30 and
     * position 12, i is 1 and num becomes 2, because row 0 is the header. With no match, num stays
     * 0 and the header is selected. Without an adapter, nothing happens.
     */
    private void jumpToIndex(int position) {
        if(discoverListAdapter != null){
            int num = 0;
            for(int i = 0 ; i < discoverListAdapter.getCount(); i ++){
                if(discoverListAdapter.getItem(i).getId() == position){
                    // offset by one for the list header
                    num = i + 1;
                    break;
                }
            }
            lvDiscoverList.setSelection(num);
        }
    }

    @Override
    public void initAdapter(final List<DiscoverWareInnerResponse> discoverWareList) {
        discoverListAdapter = new DiscoverListAdapter(activityContext,discoverWareList);
        // The list is passed as parent only for layout params, with attach false, because
        // addHeaderView attaches the view below.
        View headView = LayoutInflater.from(App.AppContext).inflate(R.layout.view_discover_banner_header,lvDiscoverList,false);
        discoverHeader = (DiscoverHeader) headView.findViewById(R.id.discoverheader_discover_header);
        rcvDiscoverBanner = (RecyclerView) headView.findViewById(R.id.rcv_banner);
        rcvDiscoverBanner.setLayoutManager(new LinearLayoutManager(activityContext));
        // Nested scrolling is turned off, so the banner list inside the header does not compete
        // with the outer ListView's scrolling.
        rcvDiscoverBanner.setNestedScrollingEnabled(false);
        btnSearch = headView.findViewById(R.id.btn_searchbtn);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, SearchActivity.class);
                startActivity(intent);
            }
        });
        // The header is added before setAdapter, and it shifts every row by one, which jumpToIndex
        // accounts for.
        lvDiscoverList.addHeaderView(headView);
        lvDiscoverList.setAdapter(discoverListAdapter);
    }

    @Override
    public void refreshHeader(List<DiscoverWareInnerResponse> list) {
        // discoverHeader is null until initAdapter has run.
        discoverHeader.setList(list);
    }

    @Override
    public void refreshData(List<DiscoverWareInnerResponse> list) {
        discoverListAdapter.setData(list);
        discoverListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshBanner(List<BannerModel> list) {
        // A new AnchorBannerAdapter is built on each call and made visible, replacing any previous
        // banner adapter.
        rcvDiscoverBanner.setVisibility(View.VISIBLE);
        AnchorBannerAdapter adapter = new AnchorBannerAdapter(activityContext,list);
        rcvDiscoverBanner.setAdapter(adapter);
        adapter.setData(list);
        adapter.refresh();
    }
}
