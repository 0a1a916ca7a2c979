/*
 * Builds the daily feed: a header with a banner carousel, a small banner, a sign-in day count and
 * three featured audios, above a list of units. When its view is built, the fragment creates its
 * presenter and starts six separate loads. The presenter answers through the show callbacks, and
 * each one fills its own part of the header or the list. Pull-to-refresh, the no-network view, a
 * new day on resume and several bus events rerun subsets of those loads. The header is attached
 * only through the unit adapter in showUnits.
 */
package com.valvofen.Bee.module.main.newnow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelor.commonutils.DateUtils;
import com.velnelor.fengbeebanner.BannerView;
import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.fengbeeview.VerticalSwipeRefreshLayout;
import com.velnelor.models.model.AudioModel;
import com.velnelor.models.model.BannerModel;
import com.velnelor.models.model.NowAudioModel;
import com.velnelor.models.model.NowUnitModel;
import com.velnelor.models.response.NowBannerResponse;
import com.velnelor.models.response.NowWeekAudiosResponse;
import com.velnelor.models.response.SmallBannerResponse;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseFragment;
import com.valvofen.Bee.event.BusEvent;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.util.EventLogger;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.util.TrackHelper;
import com.valvofen.Bee.module.lyric.LyricActivity;
import com.valvofen.Bee.module.main.adapter.recycler.NowUnitAdapter;
import com.valvofen.Bee.module.main.now.weeklist.WeekListActivity;
import com.valvofen.Bee.player.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

public class NewNowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NewNowContract.View {
    private NewNowContract.Presenter presenter;

    private VerticalSwipeRefreshLayout refreshLayout;

    private TextView signDaysText;
    private View signinButton;
    private VelnelorImageView smallBannerImage;

    private BannerView bannerView;

    private TextView audio0Title;
    private TextView audio1Title;
    private TextView audio2Title;

    private TextView audio0Desc;
    private TextView audio1Desc;
    private TextView audio2Desc;

    private VelnelorImageView audio0Avatar;
    private VelnelorImageView audio1Avatar;
    private VelnelorImageView audio2Avatar;

    private ImageView playAllButton;

    private View audio0Button;
    private View audio1Button;
    private View audio2Button;
    private View moreButton;

    private RecyclerView unitList;

    private NowUnitAdapter unitAdapter;

    /**
     * Inflated once per onCreateView and handed to each new unit adapter, so the banners, sign-in
     * and audio views live inside the unit list.
     */
    private View headerView;
    private View progressView;
    private View contentView;
    private View noNetworkView;

    /**
     * Holds the day the content was last loaded for, as returned by DateUtils.getToday(). onResume
     * compares it with today to decide whether to reload.
     */
    private String currentDate;

    public static NewNowFragment newInstance() {
        return new NewNowFragment();
    }

    @Override
    public void setPresenter(Object presenter) {
        this.bindPresenter((NewNowContract.Presenter) presenter);
    }

    /**
     * Stamping today's date here means onResume reloads only when the day has changed since
     * binding.
     */
    public void bindPresenter(NewNowContract.Presenter presenter) {
        this.presenter = presenter;

        currentDate = DateUtils.getToday();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter field must be set by the time the loads at the end of this method run, and
        // only setPresenter or bindPresenter set it.
        new NewNowPresenter(this, null);
        View view = inflater.inflate(R.layout.fragment_now_new, container, false);

        refreshLayout = (VerticalSwipeRefreshLayout) view.findViewById(R.id.swiperefresh_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDistanceToTriggerSync(300);// 滑动多少像素开始刷新
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);

        unitList = (RecyclerView) view.findViewById(R.id.listview_now_unit);
        LinearLayoutManager manager = new LinearLayoutManager(activityContext);
        unitList.setLayoutManager(manager);
        unitList.setNestedScrollingEnabled(false);
        unitList.requestFocus();

        // The list is the layout parent only for measuring, because the header is not attached
        // here. It reaches the screen when showUnits gives it to the adapter.
        headerView = LayoutInflater.from(App.AppContext).inflate(R.layout.view_now_header, unitList, false);
        bannerView = (BannerView) headerView.findViewById(R.id.banner_now_bannerview);

        signinButton = headerView.findViewById(R.id.btn_signin);
        signDaysText = (TextView) headerView.findViewById(R.id.tv_signday);

        progressView = view.findViewById(R.id.now_contentFrameProgress);
        noNetworkView = view.findViewById(R.id.now_contentFrameNoNetWork);
        // Tapping the no-network view runs the same reload as a pull.
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        contentView = view.findViewById(R.id.now_contentFrame);

        smallBannerImage = (VelnelorImageView) headerView.findViewById(R.id.img_smallbanner);
        signinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same generic jump as the banners, with a fixed type and no target id,
                // URL, album or audio.
                Navigator.jump(activityContext, 21, 0, null, 0, 0);
            }
        });

        audio0Button = headerView.findViewById(R.id.btn_nowaudio0);
        audio1Button = headerView.findViewById(R.id.btn_nowaudio1);
        audio2Button = headerView.findViewById(R.id.btn_nowaudio2);

        audio0Title = (TextView) headerView.findViewById(R.id.tv_nowaudio_title0);
        audio1Title = (TextView) headerView.findViewById(R.id.tv_nowaudio_title1);
        audio2Title = (TextView) headerView.findViewById(R.id.tv_nowaudio_title2);

        audio0Desc = (TextView) headerView.findViewById(R.id.tv_nowaudio_desc0);
        audio1Desc = (TextView) headerView.findViewById(R.id.tv_nowaudio_desc1);
        audio2Desc = (TextView) headerView.findViewById(R.id.tv_nowaudio_desc2);

        audio0Avatar = (VelnelorImageView) headerView.findViewById(R.id.img_nowaudio_avatar0);
        audio1Avatar = (VelnelorImageView) headerView.findViewById(R.id.img_nowaudio_avatar1);
        audio2Avatar = (VelnelorImageView) headerView.findViewById(R.id.img_nowaudio_avatar2);

        moreButton = headerView.findViewById(R.id.btn_nowaudio_more);
        playAllButton = (ImageView) headerView.findViewById(R.id.btn_playall);

        // The six loads run independently and can answer in any order. Only showUnits stops the
        // spinner. The big banners load here only, not in onRefresh or on event 200008, so the
        // carousel is filled once per view.
        presenter.loadBanners();
        presenter.loadSmallBanner();
        presenter.loadSignDays();
        presenter.loadAudios();
        presenter.loadWeekAudios();
        presenter.loadUnits();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads when the day changes while the fragment stays alive. For example, content loaded
        // just before midnight and resumed after it gets a different getToday value, so
        // currentDate is updated and onRefresh runs.
        if (currentDate == null || !currentDate.equals(DateUtils.getToday())) {
            currentDate = DateUtils.getToday();

            onRefresh();
        }
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected void onEventComming(BusEvent event) {
        // Types 901 and 200019 touch only sign-in data. Type 200008 reloads everything except
        // banners and units and also refreshes play state. Types 200020 to 200022 only refresh
        // play state.
        switch (event.getType()) {
            case 901:
                presenter.loadSignDays();
                break;
            case 200008:
                presenter.loadSmallBanner();
                presenter.loadSignDays();
                presenter.loadAudios();
                presenter.loadWeekAudios();
                presenter.refreshPlayState();
                break;
            case 200019:
                presenter.reloadSignStatus();
                break;
            case 200020:
            case 200021:
            case 200022:
                presenter.refreshPlayState();
                break;
            default:
                break;
        }
    }


    @Override
    public void showProgress() {
        // Hides the whole refresh layout, including the header and list, while the progress view
        // is up.
        refreshLayout.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        // The spinner is not stopped here, so an active pull keeps spinning until showUnits or
        // showNoNetwork clears it.
        refreshLayout.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetwork() {
        // The spinner is cleared before the layout is hidden, because showContent does not clear
        // it. A failed pull would otherwise still be spinning when content returns.
        refreshLayout.setRefreshing(false);
        refreshLayout.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBanners(final NowBannerResponse response) {
        // A null or empty list leaves the carousel and its click listener from an earlier call
        // unchanged.
        List<BannerModel> bannerList = response.getData();

        if (bannerList != null && bannerList.size() > 0) {
            List<String> imageUrlList = new ArrayList<>();

            for (BannerModel bannerModel : bannerList) {
                // checkNotNull throws NullPointerException for a banner without an image, which
                // ends this update before the carousel changes.
                imageUrlList.add(Preconditions.checkNotNull(bannerModel.getImage()));
            }

            bannerView.setList(imageUrlList);
            bannerView.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // The click position indexes response.getData(), the same list and order the
                    // image URLs were built from, so position 2 opens the third banner's target.
                    Navigator.jump(activityContext, response.getData().get(pos).getType(), response.getData().get(pos).getTargetId(), response.getData().get(pos).getUrl(),
                            response.getData().get(pos).getAlbumId(), response.getData().get(pos).getAudioId());
                    // 类型为 25 的 banner 点击时上报统计
                    if (response.getData().get(pos).getType() == 25) {
                        TrackHelper.report(16);
                    }
                }
            });
        }
    }

    @Override
    public void showSignDays(int days) {
        // The count is followed by a fixed suffix, so 5 shows as "5天".
        signDaysText.setText(days + "天");
    }

    @Override
    public void showSmallBanner(final SmallBannerResponse response) {
        smallBannerImage.setImageURI(response.getData().getImage());
        smallBannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the captured response, so a later showSmallBanner call
                // replaces both the image and the target.
                Navigator.jump(activityContext, response.getData().getType(), response.getData().getTargetId(), response.getData().getUrl(), response.getData().getAlbumId(), response.getData().getAudioId());
            }
        });
    }

    @Override
    public void showWeekAudios(final NowWeekAudiosResponse response) {
        // This only wires the more button. The whole response is passed as an intent extra, so its
        // type must be Serializable or Parcelable for putExtra to accept it.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WeekListActivity.class);
                intent.putExtra("weeklist", response);
                activityContext.startActivity(intent);
            }
        });
    }

    @Override
    public void showAudios(List<NowAudioModel> nowAudiolist) {
        // With fewer than three items, the three slots, their listeners and play-all keep whatever
        // an earlier load set. Items beyond the third join the play list but get no slot.
        if (nowAudiolist != null && nowAudiolist.size() >= 3) {
            final List<AudioModel> audioList = new ArrayList<>();
            for (int i = 0; i < nowAudiolist.size(); i++) {
                audioList.add(nowAudiolist.get(i).getAudio());
            }

            // Each slot replaces the player's list with every fetched audio and starts at its own
            // index, so the second slot plays index 1 and logs that audio's id. It then posts
            // event 900000 and opens the lyric screen with a slide-up transition.
            audio0Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayer.getInstance(App.AppContext).setPlayList(audioList);
                    AudioPlayer.getInstance(App.AppContext).playAt(0);
                    EventPoster.post(900000);

                    // 上报
                    EventLogger.getInstance().log("now_click", "audio_id", audioList.get(0).getId());

                    Intent intent = new Intent(activityContext, LyricActivity.class);
                    activityContext.startActivity(intent);
                    activityContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                }
            });

            audio1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayer.getInstance(App.AppContext).setPlayList(audioList);
                    AudioPlayer.getInstance(App.AppContext).playAt(1);
                    EventPoster.post(900000);

                    EventLogger.getInstance().log("now_click", "audio_id", audioList.get(1).getId());
                    Intent intent = new Intent(activityContext, LyricActivity.class);
                    activityContext.startActivity(intent);
                    activityContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                }
            });
            audio2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayer.getInstance(App.AppContext).setPlayList(audioList);
                    AudioPlayer.getInstance(App.AppContext).playAt(2);
                    EventPoster.post(900000);

                    EventLogger.getInstance().log("now_click", "audio_id", audioList.get(2).getId());
                    Intent intent = new Intent(activityContext, LyricActivity.class);
                    activityContext.startActivity(intent);
                    activityContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                }
            });
            audio0Title.setText(nowAudiolist.get(0).getAudio().getTitle());
            audio1Title.setText(nowAudiolist.get(1).getAudio().getTitle());
            audio2Title.setText(nowAudiolist.get(2).getAudio().getTitle());

            audio0Desc.setText(nowAudiolist.get(0).getAudio().getDesc());
            audio1Desc.setText(nowAudiolist.get(1).getAudio().getDesc());
            audio2Desc.setText(nowAudiolist.get(2).getAudio().getDesc());

            audio0Avatar.setImageURI(nowAudiolist.get(0).getAudio().getAvatar());
            audio1Avatar.setImageURI(nowAudiolist.get(1).getAudio().getAvatar());
            audio2Avatar.setImageURI(nowAudiolist.get(2).getAudio().getAvatar());

            // Play-all repeats the first slot's steps exactly, including the logged id.
            playAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayer.getInstance(App.AppContext).setPlayList(audioList);
                    AudioPlayer.getInstance(App.AppContext).playAt(0);
                    EventPoster.post(900000);

                    // 和点击播放第一个一致，上报
                    EventLogger.getInstance().log("now_click", "audio_id", audioList.get(0).getId());
                    Intent intent = new Intent(activityContext, LyricActivity.class);
                    activityContext.startActivity(intent);
                    activityContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                }
            });
        }
    }

    @Override
    public void showUnits(List<NowUnitModel> units) {
        if (units != null) {
            unitAdapter = new NowUnitAdapter(activityContext, units);
            unitAdapter.setHeaderView(headerView);
            unitAdapter.setData(units);
            unitList.setAdapter(unitAdapter);
            unitAdapter.notifyDataSetChanged();

            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void refreshUnits() {
        if (unitAdapter != null) {
            unitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads everything except the big banners. The spinner set here is cleared by showUnits or
     * showNoNetwork.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        presenter.loadSmallBanner();
        presenter.loadSignDays();
        presenter.loadAudios();
        presenter.loadWeekAudios();
        presenter.loadUnits();
    }
}
