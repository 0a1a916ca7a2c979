/*
 * Renders the home screen: a refreshable list whose header holds a banner, a shortcut grid, three
 * featured audio buttons and a more button, followed by rows built from unit data. The presenter
 * drives it: loadData asks for banners, units and audios, and the presenter answers through the
 * show methods, which bind views and click handlers. Bus events and a change of calendar date
 * trigger partial or full reloads. Unit data is flattened by convertUnits into typed rows for the
 * recycler adapter, and the last unit list is cached so it can be redrawn with a new start time.
 */
package com.wellenor.modulenow.main;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.ui.fragment.BaseRefreshContentFragment;
import com.wellenor.base.ui.view.BannerView;
import com.wellenor.base.ui.view.NoScrollGridView;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.TypeRecordUtils;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.BannerModel;
import com.wellenor.basemodels.model.NowAudioModel;
import com.wellenor.basemodels.model.NowShotcutModel;
import com.wellenor.basemodels.model.NowUnitModel;
import com.wellenor.basemodels.model.NowUnitTranslationModel;
import com.wellenor.basemodels.model.SignModel;
import com.wellenor.basemodels.response.NowBannerResponse;
import com.wellenor.basemodels.response.NowWeekAudiosResponse;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.modulenow.R;
import com.wellenor.modulenow.adapter.NowUnitRecyclerAdapter;
import com.wellenor.modulenow.adapter.ShotcutAdapter;
import com.wellenor.modulenow.weeklist.WeekListActivity;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class NowFragment extends BaseRefreshContentFragment implements NowContract.View {
    RecyclerView unitRecyclerView;
    View moreButton;
    BannerView bannerView;
    View audioButton0;
    View audioButton1;
    View audioButton2;
    TextView titleView0;
    TextView titleView1;
    TextView titleView2;
    NoScrollGridView shortcutGrid;
    ImageView playAllButton;

    private NowUnitRecyclerAdapter unitAdapter;
    private ShotcutAdapter shortcutAdapter;
    private NowContract.Presenter presenter;
    View headerView;
    /**
     * Date string taken when the presenter is attached and on each reload from onResume; a
     * mismatch with today's date triggers a full reload.
     */
    String lastDate;
    /**
     * Last unit list received, kept so event 902 can redraw it without waiting for new data.
     */
    private List<NowUnitModel> unitList;

    public static NowFragment newInstance() {
        NowFragment fragment = new NowFragment();
        return fragment;
    }

    @Override
    public void setPresenter(NowContract.Presenter presenter) {
        this.attachPresenter(presenter);
    }

    /**
     * Setting lastDate here means the first onResume after attaching on the same day does not
     * reload again; initView already loads once.
     */
    public void attachPresenter(NowContract.Presenter presenter) {
        this.presenter = presenter;
        this.lastDate = DateUtils.getDateString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null lastDate, meaning no presenter was attached yet, counts as a date change and
        // forces a reload.
        if (lastDate == null || !lastDate.equals(DateUtils.getDateString())) {
            this.lastDate = DateUtils.getDateString();
            this.loadData(true, false);
        }
    }

    @Override
    protected void onFBEventComming(EventMessage event) {
        // Each case maps one bus event code to the narrowest reload it needs; unknown codes are
        // ignored.
        int code = event.getCode();
        //按事件码刷新对应数据
        switch (code) {
            case 901:
                presenter.loadUserInfo();
                break;
            case 902:
                // loadUnits is only requested here; the cached list is redrawn right away with a
                // fresh start time, independently of whatever loadUnits later delivers.
                presenter.loadUnits();
                if (unitList != null) {
                    refreshUnits(unitList);
                }
                break;
            case 200008:
                loadData(true, false);
                break;
            case 200019:
                presenter.loadSignStatus();
                break;
            // These three codes share one handler and only refresh the player state.
            case 200020:
            case 200021:
            case 200022:
                presenter.loadPlayerState();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_now_new;
    }

    @Override
    protected void initView(View view) {
        toolbar.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(true);
        // The presenter field is used at the end of this method, and attachPresenter, reached
        // through setPresenter, is the only place in this class that assigns it, so it must be set
        // by the time presenter.onInitView runs.
        new NowMainPresenter(this, null);

        unitRecyclerView = view.findViewById(R.id.llv_now_unit);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        unitRecyclerView.setLayoutManager(linearLayoutManager);
        // The header is inflated against the recycler so its layout params resolve, but it is not
        // attached; showUnits hands it to the adapter as the list header.
        headerView = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.view_now_header, unitRecyclerView, false);
        bannerView = headerView.findViewById(R.id.banner_bannerview);
        // The screen width comes from app config as an Integer; if the key is absent the default 0
        // gives the banner zero width and height.
        int screenWidth = (Integer) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0);
        LinearLayout.LayoutParams cLayoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        cLayoutParams.width = screenWidth;
        // Banner height keeps a 36:17 ratio to the width, e.g. width 1080 gives 1080 * 17 / 36 =
        // 510.
        cLayoutParams.height = (int) (screenWidth * 17.0 / 36.0);
        bannerView.setLayoutParams(cLayoutParams);

        shortcutGrid = headerView.findViewById(R.id.gridview_shotcut);
        // Clearing focus on the grid stops it from taking focus inside the scrolling header.
        shortcutGrid.setFocusable(false);
        shortcutGrid.setFocusableInTouchMode(false);
        audioButton0 = headerView.findViewById(R.id.btn_nowaudio0);
        audioButton1 = headerView.findViewById(R.id.btn_nowaudio1);
        audioButton2 = headerView.findViewById(R.id.btn_nowaudio2);
        titleView0 = headerView.findViewById(R.id.tv_title0);
        titleView1 = headerView.findViewById(R.id.tv_title1);
        titleView2 = headerView.findViewById(R.id.tv_title2);
        moreButton = headerView.findViewById(R.id.btn_more);
        playAllButton = headerView.findViewById(R.id.btn_playall);
        presenter.onInitView();
        this.loadData(true, false);
    }

    @Override
    protected void loadData(boolean isRefresh, boolean isLoadMore) {
        presenter.loadBanners();
        presenter.loadUnits();
        presenter.loadAudios();
        presenter.onLoadState(isRefresh, isLoadMore);
    }

    @Override
    public void showLoading(String content) {
        showLoadingView(content);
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
    public void showToastMsg(String content) {
        showToast(content);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void showBanner(final NowBannerResponse bannerResponse) {
        // A null or empty banner list leaves the current banners and click listener unchanged.
        List<BannerModel> list = bannerResponse.getResponse();
        if (list != null && list.size() > 0) {
            List<String> urlList = new ArrayList<>();
            for (BannerModel bannerModel : list) {
                // Every banner must have an image; one null image makes checkNotNull throw
                // NullPointerException before setList runs.
                urlList.add(Preconditions.checkNotNull(bannerModel.getImage()));
            }
            bannerView.setList(urlList);

            bannerView.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
                @Override
                public void onClick(int position) {
                    // Action 5 logs extra fields, namely the client id from config and the album
                    // id; other actions log only the id.
                    if (bannerResponse.getResponse().get(position).getAction() == 5) {
                        ActionLogger.getInstance().log("banner", "audio_id", bannerResponse.getResponse().get(position).getId(), "act_type", "goods_channel", "act_channel", "index_top_banner", "act_user_id", "" + AppConfig.getInstance().getValue("clientid", 0), "act_goods_id", bannerResponse.getResponse().get(position).getAlbumId());
                    } else {
                        ActionLogger.getInstance().log("banner", "audio_id", bannerResponse.getResponse().get(position).getId());
                    }
                    JumpHelper.dispatchActionWithParams(activityContext
                            , bannerResponse.getResponse().get(position).getAction()
                            , bannerResponse.getResponse().get(position).getAlbumId()
                            , bannerResponse.getResponse().get(position).getUrl()
                            , bannerResponse.getResponse().get(position).getBrowser()
                            , bannerResponse.getResponse().get(position).getParamType());
                    // Action 25 additionally posts record type 16, after the jump has been
                    // dispatched.
                    if (bannerResponse.getResponse().get(position).getAction() == 25) {
                        TypeRecordUtils.postType(16);
                    }
                }
            });
        }
    }

    @Override
    public void showSignDays(int days) {
        // Sign days can only be shown once showShortcuts has created the adapter; earlier calls
        // are dropped.
        if (shortcutAdapter == null) {
            return;
        }
        for (int i = 0; i < shortcutAdapter.getCount(); i++) {
            // Only the first shortcut with action 21 is relabelled: 0 days shows the fixed label,
            // and any other count shows the number with the day suffix, e.g. 5 gives 5天.
            if (shortcutAdapter.getItem(i).getJumpAction().getAction() == 21) {
                if (days == 0) {
                    this.shortcutAdapter.getItem(i).setName("签到");
                } else {
                    this.shortcutAdapter.getItem(i).setName(days + "天");
                }
                this.shortcutAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void showSign(SignModel model) {
        if (shortcutAdapter == null) {
            return;
        }
        for (int i = 0; i < shortcutAdapter.getCount(); i++) {
            if (shortcutAdapter.getItem(i).getJumpAction().getAction() == 21) {
                // hadSign equal to 1 shows the count from the model with the day suffix; any other
                // value shows the fixed label.
                if (model.getHadSign() == 1) {
                    this.shortcutAdapter.getItem(i).setName(model.getCcount() + "天");
                } else {
                    this.shortcutAdapter.getItem(i).setName("签到");
                }
                this.shortcutAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void showShortcuts(final List<NowShotcutModel> shortcuts) {
        // A null or empty list hides the grid and leaves the existing adapter and listener in
        // place.
        if (shortcuts != null && shortcuts.size() > 0) {
            shortcutGrid.setVisibility(View.VISIBLE);
            if (shortcutAdapter == null) {
                shortcutAdapter = new ShotcutAdapter(activityContext, shortcuts);
                shortcutAdapter.setColumns(shortcuts.size());
                // The column count equals the item count, so all shortcuts sit in one row, e.g. 4
                // shortcuts give 4 columns.
                shortcutGrid.setNumColumns(shortcuts.size());
                shortcutGrid.setAdapter(shortcutAdapter);
            } else {
                shortcutGrid.setNumColumns(shortcuts.size());
                shortcutAdapter.setColumns(shortcuts.size());
                shortcutAdapter.setItems(shortcuts);
                shortcutAdapter.notifyDataSetChanged();
            }

            // The listener is replaced on each call so positions map into the newly shown list.
            shortcutGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    JumpHelper.dispatchPostAction(activityContext, shortcuts.get(position).getJumpAction());
                }
            });
        } else {
            shortcutGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMoreFinish(boolean noMore, boolean enableLoadMore) {

    }

    @Override
    public void refreshFinish(boolean success) {
        refreshLayout.finishRefresh(success);
    }

    @Override
    public void showWeekList(final NowWeekAudiosResponse weekAudiosResponse) {
        // Each call rebinds the more button so it opens the week list with the latest response
        // passed as the intent extra.
        AsyncHelper.setOnDebouncedClick(moreButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WeekListActivity.class);
                intent.putExtra("weeklist", weekAudiosResponse);
                activityContext.startActivity(intent);

            }
        });
    }

    @Override
    public void showAudios(List<NowAudioModel> audios) {
        // Fewer than three audios leaves the buttons and titles untouched, because three fixed
        // slots are filled below.
        if (audios == null || audios.size() < 3) {
            return;
        }
        //播放列表
        final List<AudioModel> playlist = new ArrayList<>();
        // The playlist holds every audio received, including any beyond the first three.
        for (int i = 0; i < audios.size(); i++) {
            playlist.add(audios.get(i).getAudio());
        }
        AsyncHelper.setOnDebouncedClick(audioButton0, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                // Each button sets the full playlist, calls removeAt with its own slot index,
                // resumes playback, logs that slot's id and opens the lyric screen.
                PlayerFacade.setPlaylist(playlist);
                PlayerFacade.removeAt(0);
                PlayerFacade.resume();

                ActionLogger.getInstance().log("now_click", "audio_id", playlist.get(0).getId());
                ARouter.getInstance().build("/module_other/lyric").withTransition(R.anim.push_bottom_in, R.anim.push_top_out).navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(audioButton1, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                PlayerFacade.setPlaylist(playlist);
                PlayerFacade.removeAt(1);
                PlayerFacade.resume();
                ActionLogger.getInstance().log("now_click", "audio_id", playlist.get(1).getId());
                ARouter.getInstance().build("/module_other/lyric").withTransition(R.anim.push_bottom_in, R.anim.push_top_out).navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(audioButton2, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                PlayerFacade.setPlaylist(playlist);
                PlayerFacade.removeAt(2);
                PlayerFacade.resume();
                ActionLogger.getInstance().log("now_click", "audio_id", playlist.get(2).getId());
                ARouter.getInstance().build("/module_other/lyric").withTransition(R.anim.push_bottom_in, R.anim.push_top_out).navigation(activityContext);
            }
        });
        titleView0.setText(audios.get(0).getAudio().getName());
        titleView1.setText(audios.get(1).getAudio().getName());
        titleView2.setText(audios.get(2).getAudio().getName());

        // Play all does exactly what the first audio button does.
        AsyncHelper.setOnDebouncedClick(playAllButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                PlayerFacade.setPlaylist(playlist);
                PlayerFacade.removeAt(0);
                PlayerFacade.resume();

                ActionLogger.getInstance().log("now_click", "audio_id", playlist.get(0).getId());
                ARouter.getInstance().build("/module_other/lyric").withTransition(R.anim.push_bottom_in, R.anim.push_top_out).navigation(activityContext);
            }
        });

    }

    @Override
    public void showUnits(List<NowUnitModel> units) {
        // A null list keeps the current adapter and the cached list.
        if (units == null)
            return;
        unitList = units;
        List<NowUnitTranslationModel> list = convertUnits(units);
        // A new adapter is built on each call, and the header view is re-attached to it.
        unitAdapter = new NowUnitRecyclerAdapter(activityContext, list);
        unitAdapter.setHeaderView(headerView);
        unitAdapter.setStartTime(presenter.getCurrentTime());
        unitAdapter.setItems(list);
        unitRecyclerView.setAdapter(unitAdapter);
        unitAdapter.refresh();
    }

    @Override
    public void refreshUnits(List<NowUnitModel> units) {
        // The cache is updated even when no adapter exists yet; convertUnits iterates the list, so
        // it must not be null once an adapter exists.
        unitList = units;
        if (unitAdapter != null) {
            unitAdapter.setStartTime(presenter.getCurrentTime());
            unitAdapter.setItems(convertUnits(units));
            unitAdapter.refresh();
        }
    }

    //整理
    private List<NowUnitTranslationModel> convertUnits(List<NowUnitModel> models) {
        // Each unit becomes one or more rows in input order; types other than 1, 4, -1 and 2
        // produce no row.
        List<NowUnitTranslationModel> ret = new ArrayList<>();
        for (NowUnitModel m : models) {
            switch (m.getType()) {
                case 1:
                    NowUnitTranslationModel translateModel = new NowUnitTranslationModel();
                    translateModel.setViewType(NowUnitTranslationModel.TYPE_GROUP_PARENT);
                    translateModel.setSplitType(NowUnitTranslationModel.TYPE_SPLIT_NONE);
                    translateModel.setNowUnit(m);
                    ret.add(translateModel);
                    // A type 1 unit gives a parent row and then one row per goods, where only the
                    // last goods row gets the wide split; e.g. 3 goods give rows THIN, THIN, WIDE,
                    // so 4 rows in all. An empty goods list gives only the parent row.
                    for (int j = 0; j < m.getGoods().size(); j++) {
                        NowUnitTranslationModel goodsRow = new NowUnitTranslationModel();
                        goodsRow.setViewType(NowUnitTranslationModel.TYPE_GROUP_GOODS);
                        goodsRow.setSplitType(j == m.getGoods().size() - 1 ? NowUnitTranslationModel.TYPE_SPLIT_WIDE : NowUnitTranslationModel.TYPE_SPLIT_THIN);
                        goodsRow.setNowGoods(m.getGoods().get(j));
                        ret.add(goodsRow);
                    }
                    break;
                case 4:
                    NowUnitTranslationModel albumGroupTitleRow = new NowUnitTranslationModel();
                    albumGroupTitleRow.setViewType(NowUnitTranslationModel.TYPE_GROUP_PARENT);
                    albumGroupTitleRow.setSplitType(NowUnitTranslationModel.TYPE_SPLIT_NONE);
                    albumGroupTitleRow.setNowUnit(m);
                    ret.add(albumGroupTitleRow);
                    // Type 4 follows the same pattern over the ware list, using album rows.
                    for (int j = 0; j < m.getWareList().size(); j++) {
                        NowUnitTranslationModel albumRow = new NowUnitTranslationModel();
                        albumRow.setViewType(NowUnitTranslationModel.TYPE_GROUP_ALBUM);
                        albumRow.setSplitType(j == m.getWareList().size() - 1 ? NowUnitTranslationModel.TYPE_SPLIT_WIDE : NowUnitTranslationModel.TYPE_SPLIT_THIN);
                        albumRow.setWare(m.getWareList().get(j));
                        ret.add(albumRow);
                    }
                    break;
                case -1:
                    // Types -1 and 2 each map to a single row with a wide split.
                    NowUnitTranslationModel mineRow = new NowUnitTranslationModel();
                    mineRow.setViewType(NowUnitTranslationModel.TYPE_MINE);
                    mineRow.setSplitType(NowUnitTranslationModel.TYPE_SPLIT_WIDE);
                    mineRow.setNowUnit(m);
                    ret.add(mineRow);
                    break;
                case 2:
                    NowUnitTranslationModel bannerRow = new NowUnitTranslationModel();
                    bannerRow.setViewType(NowUnitTranslationModel.TYPE_BANNER);
                    bannerRow.setSplitType(NowUnitTranslationModel.TYPE_SPLIT_WIDE);
                    bannerRow.setNowUnit(m);
                    ret.add(bannerRow);
                    break;
            }
        }
        return ret;
    }
}
