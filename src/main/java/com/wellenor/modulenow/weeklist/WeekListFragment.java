/*
 * Shows the week list: a header view with the seven-day audio pager, a banner list and the banner
 * container around it. The presenter has to be bound before initView runs, because initView calls
 * presenter.onInitView. That call comes back into showAudios and showBanners, which use the views
 * just looked up. Banner taps are logged through ActionLogger and then dispatched through
 * JumpHelper. The loading, toast and paging callbacks are left empty on this screen.
 */
package com.wellenor.modulenow.weeklist;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.view.NoScrollListView;
import com.wellenor.basemodels.model.BannerModel;
import com.wellenor.basemodels.model.NowWeekAudiosModel;
import com.wellenor.modulenow.R;
import com.wellenor.modulenow.adapter.BannerAdapter;
import com.wellenor.modulenow.weeklist.inner.NowWeekListInnerView;
import com.google.common.base.Preconditions;

import java.util.List;

public class WeekListFragment
        extends BaseContentFragment
        implements WeekListContract.WeekListView {

    NowWeekListInnerView innerView;
    NoScrollListView adListView;
    View adView;

    private WeekListContract.Presenter presenter;

    @Override
    public void setPresenter(WeekListContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public static WeekListFragment newInstance() {
        return new WeekListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_now_weeklist;
    }

    @Override
    protected void initView(View view) {
        titleText.setText("本周听单");
        innerView = view.findViewById(R.id.nowweeklistinnerview_header);
        adListView  = view.findViewById(R.id.lv_weeklist_ad);
        adView = view.findViewById(R.id.view_ad);
        // Must stay last, because the presenter's callbacks use innerView, adListView and adView,
        // which are assigned above.
        presenter.onInitView();
    }


    public void bindPresenter(WeekListContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so a missing binding
        // fails here and not later in initView.
        this.presenter = Preconditions.checkNotNull(presenter);
    }


    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    public void showAudios(List<NowWeekAudiosModel> audios) {
        // activityContext is cast to AppCompatActivity so the inner pager can host its day
        // fragments in the activity's support fragment manager; any other host type throws
        // ClassCastException.
        innerView.setData(((AppCompatActivity)activityContext).getSupportFragmentManager() , audios);
    }

    @Override
    public void showBanners(final List<BannerModel> banners) {
        // An empty list hides the whole banner area; a null list throws NullPointerException here.
        if (banners.size() == 0) {
            adView.setVisibility(View.GONE);
        } else {
            BannerAdapter bannerAdapter = new BannerAdapter(activityContext, banners);
            adListView.setAdapter(bannerAdapter);
            adListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes straight into banners, so this relies on the adapter rows
                    // following the list order.
                    BannerModel bannerModel = banners.get(position);
                    // Action 5 logs extra goods fields: the client id from AppConfig (default 0,
                    // turned into a string) and the album id. Any other action logs only the
                    // banner id.
                    if (bannerModel.getAction() == 5) {
                        ActionLogger.getInstance().log("weeklist_banner", "audio_id", bannerModel.getId(),
                                "act_type", "goods_channel",
                                "act_channel", "week_banner",
                                "act_user_id", "" + AppConfig.getInstance().getValue("clientid", 0),
                                "act_goods_id", bannerModel.getAlbumId());
                    }else {
                        ActionLogger.getInstance().log("weeklist_banner", "audio_id", bannerModel.getId());
                    }
                    // Navigation runs for every action after logging, with the banner's action,
                    // album id, url, browser and param type.
                    JumpHelper.dispatchActionWithParams(activityContext, bannerModel.getAction(), bannerModel.getAlbumId(), bannerModel.getUrl(), bannerModel.getBrowser(), bannerModel.getParamType());
                }
            });
        }
    }

    @Override
    protected void onFBEventComming(EventMessage message) {
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void showNormal() {
    }

    @Override
    public void showToastMsg(String msg) {
    }

    @Override
    public void showNoNetWork() {
    }

    @Override
    protected void onLoadState(boolean b, boolean b1) {
    }

    @Override
    public void refreshFinish(boolean b) {
    }

    @Override
    public void loadMoreFinish(boolean b, boolean b1) {
    }
}
