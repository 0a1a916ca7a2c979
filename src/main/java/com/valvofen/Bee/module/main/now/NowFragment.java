/*
 * Fills the content page: a RecyclerView of content units whose header holds a banner, a shortcut
 * grid and three featured audio buttons. initUI builds the header, attaches a NowPresenterImpl and
 * starts the first load. onDataRefresh asks the presenter for banner, sign-in, week audios and
 * units, and the presenter answers through the refresh* callbacks, which fill the header views and
 * swap in a new list adapter. onResume reloads when the day string changes, and bus events
 * arriving in onFBEventComming trigger full or partial reloads. Taps are handed to Navigator,
 * PlayerManager or a new activity.
 */
package com.valvofen.Bee.module.main.now;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.commonutils.FileNameUtils;
import com.velnelor.fengbeebanner.BannerView;
import com.velnelor.models.model.AudioModel;
import com.velnelor.models.model.BannerModel;
import com.velnelor.models.model.NowAudioModel;
import com.velnelor.models.model.NowShotcutModel;
import com.velnelor.models.model.NowUnitModel;
import com.velnelor.models.model.SignModel;
import com.velnelor.models.response.NowBannerResponse;
import com.velnelor.models.response.NowWeekAudiosResponse;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.NoScrollGridView;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.util.AdStatHelper;
import com.valvofen.Bee.util.EventTracker;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.module.lyric.LyricActivity;
import com.valvofen.Bee.module.main.adapter.grid.ShotcutGridAdapter;
import com.valvofen.Bee.module.main.adapter.recycler.NowUnitAdapter;
import com.valvofen.Bee.module.main.now.weeklist.WeekListActivity;
import com.valvofen.Bee.player.PlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 看看页内容
 */
public class NowFragment extends BaseToolbarFragment implements NowContract.NowView {

    /**
     * Assigned only through setPresenter, and every load method here dereferences it, so nothing
     * may call onDataRefresh before the presenter has attached.
     */
    private NowContract.NowPresenter presenter;
    /**
     * Only the RecyclerView comes from the fragment layout through the binding class; the header
     * views below live in the separately inflated header and are looked up by hand in initUI.
     */
    @BindView(R.id.llv_now_unit)
    RecyclerView recyclerView;
    BannerView bannerView;

    private NowUnitAdapter nowUnitRCListAdapter;

    //快捷入口的gridadapter
    private ShotcutGridAdapter nowGridShotcutAdapter;
    /**
     * Inflated once in initUI and handed to every new NowUnitAdapter, so the banner, grid and
     * audio buttons scroll as the list's header.
     */
    View headerView;
    NoScrollGridView nowShotcutGridView;
    View btnNowAudio0, btnNowAudio1, btnNowAudio2, btnNowAudioMore;
    TextView tvNowAudioTitle0, tvNowAudioTitle1, tvNowAudioTitle2;
    ImageView btnPlayAll;

    View viewContentFrame;

    /**
     * Day string of the last full load, compared against today's in onResume.
     */
    String nowDate;


    public static NowFragment newInstance() {

        return new NowFragment();
    }

    @Override
    public void setPresenter(NowContract.NowPresenter presenter) {

        this.presenter = presenter;
        // Recording today's day here means onResume reloads only when the day has changed since
        // the presenter attached.
        this.nowDate = FileNameUtils.getToday();

    }

    @Override
    protected int getFragmentLayoutId() {

        return R.layout.fragment_now_new;
    }

    @Override
    public void refreshFinish(boolean hasMoreData) {

        refreshLayout.j(hasMoreData);
    }

    @Override
    public void loadMoreFinish(boolean isRefreshOk, boolean resetPage) {

    }

    @Override
    public void showLoading(String msg) {

        showViewLoading(msg);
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


    /**
     * Fires all four presenter loads at once; only loadNowUnits receives the refresh and error
     * flags, the other three take no arguments.
     */
    @Override
    protected void onDataRefresh(boolean isRefresh, boolean errorLoad) {

        presenter.loadBanner();
        presenter.loadSignIn();
        presenter.loadWeekAudios();
        presenter.loadNowUnits(isRefresh,errorLoad);

    }

    @Override
    protected void initUI(View rootView) {

        toolbarView.setVisibility(View.GONE);
        refreshLayout.n(true);

        // the presenter attaches itself to this view
        new NowPresenterImpl(this, null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Inflated with the RecyclerView as parent but not attached, so its root gets RecyclerView
        // layout params; the adapter places it later as the list header.
        headerView = LayoutInflater.from(App.AppContext).inflate(R.layout.view_now_header, recyclerView, false);
        bannerView = (BannerView) headerView.findViewById(R.id.banner_bannerview);
        // The banner takes the configured screen width and 17/36 of it as height, e.g. 1080 gives
        // 1080 * 17 / 36 = 510; a missing key yields 0 and a zero-sized banner.
        int screenWidth = (int) ConfigManager.getInstance().get("CK_SCREEN_WIDTH", 0);
        LinearLayout.LayoutParams bannerViewParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        bannerViewParams.width = screenWidth;
        bannerViewParams.height = (int) (screenWidth * 17. / 36);
        bannerView.setLayoutParams(bannerViewParams);

        nowShotcutGridView = (NoScrollGridView) headerView.findViewById(R.id.gridview_shotcut);
        nowShotcutGridView.setFocusable(false);
        nowShotcutGridView.setFocusableInTouchMode(false);

        btnNowAudio0 = headerView.findViewById(R.id.btn_nowaudio0);
        btnNowAudio1 = headerView.findViewById(R.id.btn_nowaudio1);
        btnNowAudio2 = headerView.findViewById(R.id.btn_nowaudio2);
        tvNowAudioTitle0 = (TextView) headerView.findViewById(R.id.tv_title0);
        tvNowAudioTitle1 = (TextView) headerView.findViewById(R.id.tv_title1);
        tvNowAudioTitle2 = (TextView) headerView.findViewById(R.id.tv_title2);
        btnNowAudioMore = headerView.findViewById(R.id.btn_more);
        btnPlayAll = (ImageView) headerView.findViewById(R.id.btn_playall);

        // start() runs on the field that setPresenter assigns, so it needs the attach step above
        // to have happened first.
        presenter.start();

        // The first load counts as a refresh, not as a retry after an error.
        onDataRefresh(true, false);
    }

    @Override
    public void onResume() {

        super.onResume();
        // The null check covers a fragment whose presenter never set a date; otherwise a different
        // day, such as returning after midnight, triggers a full refresh.
        if (nowDate == null || !nowDate.equals(FileNameUtils.getToday())) {

            nowDate = FileNameUtils.getToday();
            onDataRefresh(true, false);
        }
    }


    @Override
    public void finishActivity() {

        // Does nothing when there is no activity reference.
        if (activityContext != null) {

            activityContext.finish();
        }
    }


    @Override
    protected void onFBEventComming(FbEvent event) {

        // Event types not listed are ignored; 902 also redraws the unit list from its current
        // data, and 200020 to 200022 share one handler.
        switch (event.getEventType()) {

            case 200008:
                this.onDataRefresh(true, false);
                break;
            case 901:
                presenter.reloadShotcut();
                break;
            case 902:
                presenter.loadSignIn();
                notiNowUnitDataChange();
                break;
            case 200019:
                presenter.refreshSignCount();
                break;
            case 200020:
            case 200021:
            case 200022:
                presenter.refreshSignIn();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshBannerView(final NowBannerResponse response) {

        List<BannerModel> bannerList = response.getResponse();

        // A null or empty banner list leaves the previous images and click listener untouched.
        if (null != bannerList && bannerList.size() > 0) {

            List list = new ArrayList<>();

            for (BannerModel model : bannerList) {

                // checkNotNull throws NullPointerException for a banner without an image, so one
                // such entry aborts the whole banner refresh.
                list.add(Preconditions.checkNotNull(model.getImage()));
            }

            bannerView.setList(list);
            bannerView.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
                @Override
                public void onBannerItemClick(int pos) {

                    // pos indexes the same response list the images were built from, so a tapped
                    // position maps back to its BannerModel.
                    EventTracker.getInstance().track("banner", "audio_id", response.getResponse().get(pos).getId());

                    Navigator.navigate(activityContext, response.getResponse().get(pos).getAction(), response.getResponse()
                            .get(pos).getAlbumId(), response.getResponse().get(pos).getUrl(), response.getResponse()
                            .get(pos).getBrowser(), response.getResponse().get(pos).getParamType());

                    // The ad report is sent only for banners whose action is 25.
                    if (response.getResponse().get(pos).getAction() == 25) {

                        AdStatHelper.report(16);// 首页banner点击
                    }
                }
            });
        }

    }

    @Override
    public void refreshSignInView(SignModel model) {

        // A sign-in result that arrives before the shortcut grid exists is dropped.
        if (nowGridShotcutAdapter == null) {
            return;
        }

        // Only the first shortcut whose jump action is 21 is relabelled; the loop breaks after it.
        // When signed in, the count is shown, e.g. ccount 5 gives "5天", otherwise the label goes
        // back to "签到".
        for (int i = 0; i < nowGridShotcutAdapter.getCount(); i++) {

            if (nowGridShotcutAdapter.getItem(i).getJumpAction().getAction() != 21) {

                continue;
            }

            if (model.getHadSign() == 1) {
                //签到成功
                nowGridShotcutAdapter.getItem(i).setName(model.getCcount() + "天");
            } else {
                nowGridShotcutAdapter.getItem(i).setName("签到");
            }
            nowGridShotcutAdapter.notifyDataSetChanged();

            break;
        }
    }

    @Override
    public void refreshSignInView(int dayCount) {

        if (nowGridShotcutAdapter == null) {
            return;
        }

        for (int i = 0; i < nowGridShotcutAdapter.getCount(); i++) {

            if (nowGridShotcutAdapter.getItem(i).getJumpAction().getAction() != 21) {

                continue;
            }
            // Zero days shows the sign-in label, any other count shows it with "天", e.g. 3 gives
            // "3天".
            if (dayCount == 0) {
                nowGridShotcutAdapter.getItem(i).setName("签到");
            } else {
                nowGridShotcutAdapter.getItem(i).setName(dayCount + "天");
            }
            nowGridShotcutAdapter.notifyDataSetChanged();

            break;
        }
    }

    @Override
    public void refreshShotCut(final List<NowShotcutModel> shotcuts) {

        // The column count equals the shortcut count, so all shortcuts sit in one row, e.g. four
        // shortcuts give four columns. The adapter is built on the first call and afterwards only
        // gets new data.
        if (null != shotcuts && shotcuts.size() > 0) {
            nowShotcutGridView.setVisibility(View.VISIBLE);

            if (nowGridShotcutAdapter == null) {
                nowGridShotcutAdapter = new ShotcutGridAdapter(activityContext, shotcuts);
                nowGridShotcutAdapter.setColumnCount(shotcuts.size());
                nowShotcutGridView.setNumColumns(shotcuts.size());
                nowShotcutGridView.setAdapter(nowGridShotcutAdapter);
            } else {
                nowShotcutGridView.setNumColumns(shotcuts.size());
                nowGridShotcutAdapter.setColumnCount(shotcuts.size());
                nowGridShotcutAdapter.setData(shotcuts);
                nowGridShotcutAdapter.notifyDataSetChanged();
            }

            // The listener is replaced on each call so that position indexes the list from this
            // call.
            nowShotcutGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Navigator.navigateByJumpAction(activityContext, shotcuts.get(position).getJumpAction());
                }
            });

        } else {
            // 隐藏快捷方式
            nowShotcutGridView.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshWeekListBtn(final NowWeekAudiosResponse weeklist) {
        //版块的“更多”按钮
        btnNowAudioMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到本周列表页面
                Intent intent = new Intent(getActivity(), WeekListActivity.class);
                intent.putExtra("weeklist",weeklist);
                activityContext.startActivity(intent);
            }
        });

    }

    @Override
    public void refreshNowAudio(List<NowAudioModel> nowAudios) {

        // With fewer than three items nothing changes, and the previous titles and listeners stay.
        if (nowAudios != null && nowAudios.size() >= 3) {

            // Every item goes into the playlist, not just the first three, e.g. with five items a
            // tap on the second button plays a five-item list from index 1.
            final List<AudioModel> audios = new ArrayList<>();

            for (int i = 0; i < nowAudios.size(); i++) {

                audios.add(nowAudios.get(i).getAudio());
            }

            btnNowAudio0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击第一集的时候
                    PlayerManager.getInstance(App.AppContext).setPlayList(audios);
                    PlayerManager.getInstance(App.AppContext).play(0);
                    EventPoster.post(900000);
                    EventTracker.getInstance().track("now_click", "audio_id", audios.get(0).getId());
                    Intent intent = new Intent(activityContext, LyricActivity.class);
                    activityContext.startActivity(intent);
                    activityContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                }
            });

            btnNowAudio1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PlayerManager.getInstance(App.AppContext).setPlayList(audios);
                    PlayerManager.getInstance(App.AppContext).play(1);
                    EventPoster.post(900000);
                    EventTracker.getInstance().track("now_click", "audio_id", audios.get(1).getId());
                    Intent intent = new Intent(activityContext, LyricActivity.class);
                    activityContext.startActivity(intent);
                    activityContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                }
            });

            btnNowAudio2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PlayerManager.getInstance(App.AppContext).setPlayList(audios);
                    PlayerManager.getInstance(App.AppContext).play(2);
                    EventPoster.post(900000);
                    EventTracker.getInstance().track("now_click", "audio_id", audios.get(2).getId());
                    Intent intent = new Intent(activityContext, LyricActivity.class);
                    activityContext.startActivity(intent);
                    activityContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                }
            });

            tvNowAudioTitle0.setText(nowAudios.get(0).getAudio().getName());
            tvNowAudioTitle1.setText(nowAudios.get(1).getAudio().getName());
            tvNowAudioTitle2.setText(nowAudios.get(2).getAudio().getName());

            // Play-all behaves like the first button: the whole list starting at index 0.
            btnPlayAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PlayerManager.getInstance(App.AppContext).setPlayList(audios);
                    PlayerManager.getInstance(App.AppContext).play(0);
                    EventPoster.post(900000);
                    EventTracker.getInstance().track("now_click", "audio_id", audios.get(0).getId());
                    Intent intent = new Intent(activityContext, LyricActivity.class);
                    activityContext.startActivity(intent);
                    activityContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                }
            });
        }
    }

    @Override
    public void refreshNowUnit(List<NowUnitModel> models) {

        // Null keeps the current adapter; otherwise a new adapter is built each time and the
        // shared header view is attached to it again.
        if (models != null) {

            nowUnitRCListAdapter = new NowUnitAdapter(activityContext, models);
            nowUnitRCListAdapter.setHeaderView(headerView);
            nowUnitRCListAdapter.setData(models);
            recyclerView.setAdapter(nowUnitRCListAdapter);
            nowUnitRCListAdapter.notifyDataChanged();
        }
    }

    @Override
    public void notiNowUnitDataChange() {

        // Does nothing before the first unit list has arrived.
        if (nowUnitRCListAdapter != null) {
            nowUnitRCListAdapter.notifyDataChanged();
        }
    }


}
