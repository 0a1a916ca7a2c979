/*
 * Shows a header view and a banner list under the title set in initUI. initUI finds the header
 * view, the banner list and its container, then calls presenter.a(); the presenter fills them
 * through initHeader and initBanner. Refresh, load-more and view-state callbacks are empty, and
 * onDataRefresh does nothing.
 */
package com.valvofen.Bee.module.main.newnow.weeklist;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import com.velnelor.models.model.BannerModel;
import com.velnelor.models.model.NowWeekAudiosModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.NoScrollListView;
import com.valvofen.Bee.customview.nowweeklistinnerview.NowWeekListInnerView;
import com.valvofen.Bee.f.m;
import com.valvofen.Bee.module.main.adapter.b.f;

import java.util.List;

public class WeekListFragment extends BaseToolbarFragment implements a_2.b {

    private a_2.a_3 presenter;
    private NoScrollListView noScrollListView;
    private NowWeekListInnerView nowWeekListInnerView;

    private View adView;

    public static WeekListFragment newInstance() {
        return new WeekListFragment();
    }

    @Override
    public void setPresenter(a_2.a_3 presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so a missing presenter
        // fails here rather than later in initUI.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void refreshFinish(boolean result) {

    }

    @Override
    public void loadMoreFinish(boolean result, boolean hasMoreData) {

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
    public void showToastMsg(String msg) {

    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected void onEventComming(com.valvofen.Bee.d.b eventCenter) {

    }

    @Override
    protected void onDataRefresh(boolean pullToRefresh, boolean pullToLoadMore) {

    }

    @Override
    protected void initUI(View root) {
        tvTitle.setText("本周听单");
        nowWeekListInnerView = (NowWeekListInnerView) root.findViewById(R.id.nowweeklistinnerview_weeklist_header);
        noScrollListView = (NoScrollListView) root.findViewById(R.id.lv_weeklist_ad);
        adView = root.findViewById(R.id.view_weeklist_ad);

        presenter.a();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_now_weeklist;
    }

    @Override
    public void initHeader(List<NowWeekAudiosModel> dataList) {
        // The cast requires the host activity to be an AppCompatActivity; any other type throws
        // ClassCastException.
        nowWeekListInnerView.a(((AppCompatActivity) activityContext).getSupportFragmentManager(), dataList);
    }

    @Override
    public void initBanner(final List<BannerModel> list) {
        // An empty list hides the whole banner container; a null list throws on size().
        if (list.size() == 0) {
            adView.setVisibility(View.GONE);
        } else {
            // The click listener reads from the same list given to the adapter, so the position
            // maps to the tapped banner.
            f adapter = new f(activityContext, list);
            noScrollListView.setAdapter(adapter);
            noScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BannerModel model = list.get(position);
                    // The audio_id parameter carries model.c() for the weeklist_banner event, sent
                    // before m.a gets e(), f(), g(), h() and i().
                    com.valvofen.Bee.f.b.a().a("weeklist_banner", "audio_id", model.c());
                    m.a(activityContext, model.e(), model.f(), model.g(), model.h(), model.i());
                }
            });
        }
    }

}
