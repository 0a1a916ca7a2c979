/*
 * Shows the weekly listening list page: a header view bound to the week's audio models and, below
 * it, a list of banners. initUI sets the title and asks the presenter for data, so setPresenter
 * must have run before the view is built. The presenter then calls back initHeader and initBanner
 * with the loaded lists. A banner tap logs a tracking event and then navigates by the banner's own
 * fields. The loading, error, toast and refresh callbacks do nothing here.
 */
package com.valvofen.Bee.module.main.now.weeklist;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.velnelor.models.model.BannerModel;
import com.velnelor.models.model.NowWeekAudiosModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.NoScrollListView;
import com.valvofen.Bee.customview.nowweeklistinnerview.NowWeekListInnerView;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.util.EventTracker;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.module.main.adapter.banner.BannerAdapter;

import java.util.List;

public class WeekListFragment extends BaseToolbarFragment implements
        WeekListContract.WeekListView {
    private WeekListContract.WeekListPresenter presenter;

    public static WeekListFragment newInstance() {
        return new WeekListFragment();
    }

    @BindView(R.id.nowweeklistinnerview_header)
    NowWeekListInnerView nowWeekListInnerView;

    @BindView(R.id.lv_weeklist_ad)
    NoScrollListView noScrollListView;

    @BindView(R.id.view_ad)
    View adView;

    @Override
    public void setPresenter(WeekListContract.WeekListPresenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so the failure shows here
        // rather than later in initUI.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void showNormal() {
    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String message) {

    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected void onDataRefresh(boolean pullToRefresh, boolean loadMore) {

    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("本周听单");
        // Relies on setPresenter having run already; a null presenter would throw here.
        presenter.loadData();
    }

    @Override
    public void initHeader(List<NowWeekAudiosModel> nowWeekEntityList) {
        // The inner view needs the activity's fragment manager, so activityContext is cast to
        // AppCompatActivity; a host of any other type throws ClassCastException.
        nowWeekListInnerView.bind(((AppCompatActivity) activityContext).getSupportFragmentManager(), nowWeekEntityList);
    }

    @Override
    public void initBanner(final List<BannerModel> backBannerList) {
        // An empty banner list hides the whole ad area and attaches no adapter or click listener;
        // a null list would throw here.
        if (backBannerList.size() == 0) {
            adView.setVisibility(View.GONE);
        } else {
            BannerAdapter bannerAdapter = new BannerAdapter(activityContext, backBannerList);
            noScrollListView.setAdapter(bannerAdapter);
            noScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes straight into backBannerList, the same list given to the
                    // adapter, so each row maps to one entry.
                    BannerModel backBannerEntity = backBannerList.get(position);
                    // Logs the event "weeklist_banner" with the banner's id under "audio_id"
                    // before navigating away.
                    EventTracker.getInstance().trackEvent("weeklist_banner", "audio_id", backBannerEntity.getId());
                    Navigator.jumpFromBanner(activityContext, backBannerEntity.getAction(), backBannerEntity.getAlbumId(), backBannerEntity.getUrl(), backBannerEntity.getBrowser(), backBannerEntity.getParamType());
                }
            });
        }
    }


    @Override
    public void loadMoreFinish(boolean hasData, boolean hasMore) {

    }


    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    protected int getFragmentLayoutId() {
        // Layout resource that holds the header, banner list and ad views bound above.
        return R.layout.fragment_now_weeklist;
    }
}
