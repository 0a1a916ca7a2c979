/*
 * Shows an album detail screen: a collapsing header with the avatar, price and discount countdown,
 * a bottom buy bar, and a ViewPager of intro and audio-list pages driven by two tab strips kept in
 * step. initUI starts the presenter and asks for data, and the presenter answers through
 * refreshHeader, which rebuilds the header, pages and tabs on every load. Purchase state decides
 * whether the buy bar, try-out button and download listener appear. A type-203 event carrying
 * "album_<id>" records a just-unlocked album, so the following refresh shows the unlock dialog
 * once. nowIndex is shared by refreshHeader, the page listener and onTabSelect so the current page
 * survives refreshes, while the third tab has no page and is handed to the presenter instead.
 */
package com.valvofen.Bee.module.album.album.audios;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velnelor.commonutils.DensityUtils;
import com.velnelor.commonutils.ToastUtils;
import com.velnelor.fengbeeview.VelnelorChronometer;
import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.fengbeeview.TabEntity;
import com.velnelor.fengbeeview.TextSizeAnimator;
import com.velnelor.fengbeeview.ViewHeightAnimator;
import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.AudioModel;
import com.velnelor.models.response.AlbumAudiosResponse;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.dialog.AlbumUnlockDialog;
import com.valvofen.Bee.customview.dialog.BatchDownloadDialog;
import com.valvofen.Bee.customview.dialog.ShareDialog;
import com.valvofen.Bee.db.DownloadDao;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.player.PlayerManager;
import com.valvofen.Bee.utils.DimenUtils;
import com.valvofen.Bee.utils.EventTracker;
import com.valvofen.Bee.utils.ShareHelper;
import com.valvofen.Bee.utils.share.ShareDownloadCallback;
import com.valvofen.Bee.module.album.adapter.CommonPageAdapter;
import com.valvofen.Bee.module.album.album.audios.audios.NewAlbumAudiosFragment;
import com.valvofen.Bee.module.album.album.audios.intro.NewAlbumIntroFragment;
import com.valvofen.Bee.module.album.album.batchdownload.BatchDownloadActivity;
import com.valvofen.Bee.module.lyric.LyricActivity;
import com.valvofen.Bee.module.store.innerpay.InnerPayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract's View, turning each callback either into a presenter reload or into one of
 * the base fragment's view-state helpers.
 */
public class NewAlbumFragment extends BaseToolbarFragment implements OnTabSelectListener, NewAlbumContract.View {

    /**
     * Injected through setPresenter and must be set before initUI runs, because initUI calls
     * presenter.start() right away.
     */
    private NewAlbumContract.Presenter presenter;

    /**
     * The text strip and the icon strip below get the same tab entities and are always moved to
     * the same index together.
     */
    @BindView(R.id.tab_headertext)
    CommonTabLayout tabTextLayout;
    @BindView(R.id.tab_headericon)
    CommonTabLayout tabIconLayout;
    @BindView(R.id.vp_pages)
    ViewPager viewPager;

    @BindView(R.id.appBarlayout_appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.img_albumavatar)
    VelnelorImageView imgAvatar;
    @BindView(R.id.view_title)
    TextView tvTitleInner;
    @BindView(R.id.tv_discountTime)
    TextView tvDisDescText;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.view_bottomBuyBar)
    View viewBuyBar;
    @BindView(R.id.tv_purchaseprice)
    TextView tvPurchasePrice;
    @BindView(R.id.view_tabbar)
    View viewTabBar;
    /**
     * Counts down the discount window for unbought discounted albums; its timer is stopped in
     * onDestroyView.
     */
    @BindView(R.id.chronometer_timer)
    VelnelorChronometer velnelorChronometer;
    @BindView(R.id.btn_buy)
    LinearLayout btnBuy;
    @BindView(R.id.btn_tryout)
    View btnTryOut;
    @BindView(R.id.view_detectlayout)
    View viewDetectLayout;
    @BindView(R.id.view_unable)
    LinearLayout viewUnable;
    @BindView(R.id.view_discountTime)
    View viewDisCountTime;

    /**
     * Filled only by the chronometer's onViewInflated callback; they stay null until that callback
     * runs, and onTick writes into them.
     */
    TextView tvDay;
    TextView tvDayColon;
    TextView tvHour;
    TextView tvMin;
    TextView tvSecond;

    private int defaultHeight = 0;
    /**
     * Rebuilt with three entries on every refreshHeader call, although the pager holds only two
     * pages.
     */
    private ArrayList<CustomTabEntity> customTabEntityList;

    public static NewAlbumFragment newInstance() {
        return new NewAlbumFragment();
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_newalbum;
    }

    /**
     * Passes both flags to the presenter unchanged; initUI, the event handler and the countdown
     * end all reload through here.
     */
    @Override
    protected void onDataRefresh(boolean showView, boolean forceRefresh) {
        presenter.loadData(showView, forceRefresh);
    }


    /**
     * Starts the presenter first, then asks for the first load with the view shown and no forced
     * refresh.
     */
    @Override
    protected void initUI(View rootView) {
        presenter.start();
        onDataRefresh(true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * For type 203 the data is split on underscores, and only a two-part value whose first part is
     * "album" sets unlockId, so "album_42" stores 42. Every type-203 event reloads, even when the
     * data does not match.
     */
    @Override
    protected void onFBEventComming(FbEvent fbEvent) {
        if (fbEvent.getType() == 203) {
            String flag = fbEvent.getData();
            String[] tempStrList = flag.split("_");
            if (tempStrList.length == 2 && tempStrList[0].equals("album")) {
                unlockId = Integer.parseInt(tempStrList[1]);
            }
            onDataRefresh(true, false);
        }
    }


    /**
     * Zero means no unlock is pending. refreshHeader compares it with the bought album's id and
     * resets it to zero, so the dialog is shown only once per unlock.
     */
    private int unlockId = 0;

    /**
     * Called by the presenter after each load. It branches on three cases: a charged album with
     * price info that is not bought, a charged album that is bought, and everything else, which
     * counts as free. It then rebuilds the adapter, tabs and listeners from scratch.
     */
    @Override
    public void refreshHeader(AlbumAudiosResponse response) {

        // Hides the buy bar first, so a bought or free album never keeps a bar that an earlier
        // refresh showed.
        showBuyBarAndHideMusicBar(false);

        // Height of the detect layout less the tab strip and 50dp, converted with the stored
        // screen density (3.0 by default). For example, 900 − 120 − 150 gives 630 px.
        defaultHeight = viewDetectLayout.getHeight() - tabTextLayout.getHeight() - DensityUtils.dpToPx((Float) ConfigManager.getInstance().get("CK_SCREEN_DENSITY", 3.0f), 50.0f);
        AlbumModel albumModel = response.getResponse().getAlbum();
        boolean flag_isbuy;

        imgAvatar.setImageURI(response.getResponse().getAlbum().getAvatar());

        // A charged album without price info falls through to the free branch, so it is treated as
        // bought and gets no buy bar.
        if (albumModel.getIsCharge() == 1 && albumModel.getPriceInfo()!=null) {
            if (albumModel.getIsBought() != 1) {//如果没有买，就显示试听或者购买
                EventPoster.post(200013, 1);
                tvTitleInner.setVisibility(View.GONE);
                showBuyBarAndHideMusicBar(true);//显示购买装饰条
                // Only the first load of an unbought album opens on page 0 (intro) instead of the
                // default 1 (audio list); later refreshes keep the page the user chose.
                if (isFirstLoad) nowIndex = 0;
                isFirstLoad = false;
                String albumModelTitle = albumModel.getPriceInfo().getPrice();

                // Sets the price only when it is non-null; the discount branch below sets it again
                // without that check.
                if (albumModelTitle != null) tvPrice.setText(albumModelTitle);
                if (albumModel.getIsDiscount() == 1) {
                    tvPurchasePrice.setVisibility(View.VISIBLE);
                    viewDisCountTime.setVisibility(View.VISIBLE);
                    tvDisDescText.setVisibility(View.VISIBLE);
                    velnelorChronometer.setVisibility(View.VISIBLE);
                    tvPurchasePrice.setText("\u539f\u4ef7" + albumModel.getPriceInfo().getOriginalPrice());
                    tvPrice.setText(albumModel.getPriceInfo().getPrice());//专辑现在的价格
                    //设置原价横线
                    tvPurchasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    // The chronometer inflates its own layout, hands it back so the digit views
                    // can be cached, and then reports every tick and the end of the countdown.
                    velnelorChronometer.inflateLayout(R.layout.chronometer_layout, new VelnelorChronometer.ChronometerListener() {
                        @Override
                        public void onViewInflated(View view) {
                            tvDay = ((TextView) view.findViewById(R.id.tv_day));
                            tvDayColon = ((TextView) view.findViewById(R.id.tv_day_colon));
                            tvHour = ((TextView) view.findViewById(R.id.tv_hour));
                            tvMin = ((TextView) view.findViewById(R.id.tv_min));
                            tvSecond = ((TextView) view.findViewById(R.id.tv_second));
                        }

                        @Override
                        public void onTick(int day, String hour, String min, String second) {
                            // A zero day count hides both the day field and its colon, so the
                            // display shrinks to hour, minute and second.
                            if (day > 0) {
                                tvDay.setVisibility(View.VISIBLE);
                                tvDayColon.setVisibility(View.VISIBLE);
                                tvDay.setText(day + "");
                            } else {
                                tvDay.setVisibility(View.GONE);
                                tvDayColon.setVisibility(View.GONE);
                            }
                            tvHour.setText(hour + "");
                            tvMin.setText(min + "");
                            tvSecond.setText(second + "");
                        }

                        @Override
                        public void onFinished() {
                            // Posts to the main looper so the views are touched on the UI thread.
                            // After 1.5 s it refreshes without the loading view but forces a
                            // reload, so the price is fetched again after the discount ends.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvDisDescText.setText("\u7279\u4ef7\u6d3b\u52a8\u5df2\u7ed3\u675f");
                                    velnelorChronometer.setVisibility(View.GONE);
                                    onDataRefresh(false, true);
                                }
                            }, 1500);//1.5秒后刷新页面
                        }
                    });

                    // Passes the start, end and server times from the price info; the returned
                    // state picks which description text is shown.
                    int startcountdownstate = velnelorChronometer.startCountdown(albumModel.getPriceInfo().getStartTime(), albumModel.getPriceInfo().getEndTime(), albumModel.getPriceInfo().getServerTime());
                    if (startcountdownstate==1){//倒计时之前
                        tvDisDescText.setText("\u8ddd\u7279\u4ef7\u6d3b\u52a8\u5f00\u59cb\u8fd8\u6709");
                    }else if(startcountdownstate==0){//正在倒数
                        tvDisDescText.setText("\u8ddd\u7279\u4ef7\u6d3b\u52a8\u7ed3\u675f\u4ec5\u5269");
                    }else{//倒计时之后,隐藏倒计时
                        tvDisDescText.setText("\u7279\u4ef7\u6d3b\u52a8\u5df2\u7ed3\u675f");
                        velnelorChronometer.setVisibility(View.GONE);
                    }
                } else {//不是折扣专辑，不显示折扣区域
                    velnelorChronometer.setVisibility(View.GONE);
                    tvPurchasePrice.setVisibility(View.GONE);
                    tvDisDescText.setVisibility(View.GONE);
                    viewDisCountTime.setVisibility(View.GONE);

                }

                // Opens the in-app purchase screen with this album through buyAlbum.
                btnBuy.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        buyAlbum(albumModel);
                    }
                });
                // Shown only in this unbought branch; the bought and free branches both hide it.
                viewUnable.setVisibility(View.VISIBLE);

                // Collects the audios flagged isTryout == 1 in list order; the try-out button
                // plays this list from its first entry.
                List<AudioModel> freeList = new ArrayList<>();

                for (AudioModel audioModel : response.getResponse().getAudioList()) {
                    if (audioModel.getIsTryout() == 1) {
                        freeList.add(audioModel);
                    }
                }

                // With no try-out audio the button is hidden rather than wired to an empty
                // playlist.
                if (freeList.size()>0) {
                   btnTryOut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The playlist must be set before play(0) so that index 0 is the first
                            // free audio. Event 900000 is posted next, and then the lyric screen
                            // opens with a slide animation.
                            PlayerManager.getInstance(App.AppContext).setPlayList(freeList);
                            PlayerManager.getInstance(App.AppContext).play(0);

                            /*发送一个通知，告诉播放器产生了新的播放列表*/
                            EventPoster.post(900000);

                            Intent intent = new Intent(activityContext, LyricActivity.class);
                            activityContext.startActivity(intent);
                            //进场动画
                            activityContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);

                        }
                    });
                }else{
                    btnTryOut.setVisibility(View.GONE);
                }

                // Only this branch passes false to the audio page; bought and free albums pass
                // true.
                flag_isbuy = false;
            } else {
                // Matches only when the incoming event named this album. Resetting to zero before
                // showing the dialog keeps later refreshes from showing it again.
                if (unlockId == albumModel.getId()) {
                    unlockId = 0;
                    new AlbumUnlockDialog(activityContext, albumModel.getAvatar(), "\u4e13\u8f91\u8d2d\u4e70\u6210\u529f", "\u4e13\u8f91\u5df2\u7ecf\u89e3\u9501\uff0c\u8d76\u7d27\u6536\u542c\u5427\uff01").show();
                }
                viewUnable.setVisibility(View.GONE);
                tvTitleInner.setVisibility(View.VISIBLE);
                EventPoster.post(200013, 0);
                viewDisCountTime.setVisibility(View.GONE);
                flag_isbuy = true;
            }
        } else {
            viewUnable.setVisibility(View.GONE);
            flag_isbuy = true;
        }

        // Checks that the activity and its fragment manager exist before any pages are built; the
        // header views above were already updated either way.
        if(activityContext==null)return;
        if( ((AppCompatActivity)activityContext).getSupportFragmentManager()==null) return;
        CommonPageAdapter commonPageAdapter = new CommonPageAdapter(((AppCompatActivity)activityContext).getSupportFragmentManager(), activityContext);

        NewAlbumIntroFragment introFragment = NewAlbumIntroFragment.newInstance();
        introFragment.setParams(albumModel.getIntro());

        // The download listener is attached only when the album is downloadable and either free or
        // bought. Batch-downloadable or bought albums go straight to the batch screen; otherwise a
        // share dialog opens, each share target shares the first audio, and a successful share
        // asks the presenter for batch download.
        NewAlbumAudiosFragment audioFragment = NewAlbumAudiosFragment.newInstance();

        //如果专辑可下载并且是免费的或已购买的，设置监听器
        if ((albumModel.getIsDownloadable() == 1 && albumModel.getIsCharge() == 0) || (albumModel.getIsBought() == 1 && albumModel.getIsDownloadable() == 1))
            audioFragment.setDownloadClickListener(new NewAlbumAudiosFragment.DownloadClickListener() {
                @Override
                public void onDownloadClick() {
                    //弹出批量下载的对话框（包裹进去了普通下载的段落）
                    if (albumModel.getIsBatchDownloadable() == 1 || albumModel.getIsBought() == 1) {
                        //使用专用的批量下载统计策略
                        EventTracker.getInstance().onEvent("batch_downloadaudio_btn_click", "audio_id", albumModel.getId());
                        //专辑可以批量下载

                        List<AudioModel> canDownloadList = new ArrayList<>();
                        // Keeps only audios whose DownloadDao state is −1, opening a new DAO for
                        // each audio. If none remain, a toast is shown instead of the batch
                        // screen.
                        for (AudioModel audioModel : response.getResponse().getAudioList())
                            if (new DownloadDao(App.AppContext).getDownloadState(audioModel) == -1)
                                canDownloadList.add(audioModel);
                        if (canDownloadList.size() > 0) {
                            Intent intent = new Intent(activityContext, BatchDownloadActivity.class);
                            intent.putExtra("albumModel", albumModel);
                            intent.putExtra("audioModelList", (Serializable) canDownloadList);
                            activityContext.startActivity(intent);
                        } else {
                            ToastUtils.makeText(App.AppContext, "\u8be5\u4e13\u8f91\u7684\u97f3\u9891\u5df2\u7ecf\u5168\u90e8\u4e0b\u8f7d\u5b8c\u6210\u6216\u5df2\u7ecf\u5b58\u5728\u4e0b\u8f7d\u5217\u8868\u4e2d").show();
                        }
                    } else {
                        //弹出对话框，让用户进行分享，分享完成后进行下载
                        new ShareDialog(activityContext, new ShareDialog.ShareChannelListener() {
                            @Override
                            public void onQZoneClick() {//QQ空间
                                ShareHelper.share(activityContext, response.getResponse().getAudioList().get(0),
                                        QZone.NAME, ShareHelper.ShareType.Audio, shareDownloadCallback);
                            }

                            @Override
                            public void onWechatMomentsClick() {
                                ShareHelper.share(activityContext, response.getResponse().getAudioList().get(0),
                                        WechatMoments.NAME, ShareHelper.ShareType.Audio, shareDownloadCallback);
                            }

                            @Override
                            public void onSinaWeiboClick() {
                                ShareHelper.share(activityContext, response.getResponse().getAudioList().get(0),
                                        SinaWeibo.NAME, ShareHelper.ShareType.Audio, shareDownloadCallback);
                            }
                        }).showDialog();

                    }
                }
            });
        // The same purchase flag is passed for both boolean parameters of the audio page.
        audioFragment.setParams(response.getResponse().getAudioList(), albumModel, flag_isbuy, flag_isbuy);
        String tabName = albumModel.getIntroTabName();//tab的名字
        // A null or empty tab name from the album is replaced by the fixed default label.
        if (tabName == null || tabName.equals("")) tabName = "\u4ecb\u7ecd";//如果文案为空，那么显示介绍
        // The isAdded checks stop a fragment that is already attached from being added a second
        // time.
        if (!introFragment.isAdded()) commonPageAdapter.addFragment(introFragment, tabName);

        if (!audioFragment.isAdded()) commonPageAdapter.addFragment(audioFragment, "\u8282\u76ee");
        viewPager.setAdapter(commonPageAdapter);


        // Three tab entities against two pages: index 2 has no page and is caught by onTabSelect
        // through maxIndex.
        customTabEntityList = new ArrayList<>();
        customTabEntityList.add(new TabEntity(tabName
                , R.drawable.tag_introduce_selected, R.drawable.tag_introduce));
        customTabEntityList.add(new TabEntity("\u8282\u76ee"
                , R.drawable.tag_audiolist_selected, R.drawable.tag_audiolist));
        customTabEntityList.add(new TabEntity("\u4e92\u52a8"
                , R.drawable.tag_interaction, R.drawable.tag_interaction));
        tabTextLayout.setTabData(customTabEntityList);
        tabIconLayout.setTabData(customTabEntityList);

        tabIconLayout.setOnTabSelectListener(this);
        tabTextLayout.setOnTabSelectListener(this);

        // A limit of 3 covers both pages, so neither is destroyed while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        // Restores the saved page and moves both strips to it, so a refresh does not jump back to
        // the default page.
        viewPager.setCurrentItem(nowIndex);
        tabIconLayout.setCurrentTab(nowIndex);
        tabTextLayout.setCurrentTab(nowIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Swiping updates both strips and records the position, so the next refreshHeader
            // restores it.
            @Override
            public void onPageSelected(int position) {
                tabIconLayout.setCurrentTab(position);
                tabTextLayout.setCurrentTab(position);
                nowIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //监听上部偏移，并处理缩放动画
        //测量appbar的高度
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measures with UNSPECIFIED specs to get the app bar's full natural height, even before
        // layout. The collapse threshold below is computed from this height.
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        appBarLayout.measure(w, h);
        appbarHeight = appBarLayout.getMeasuredHeight();

        // The offset is zero or negative while collapsing. With appbarHeight 600 the threshold is
        // 510, so an offset of −520 counts as collapsed. nowTabBarHeightState makes each animation
        // run only on a change of state: 20dp→40dp and then text 12→16 when collapsing, and the
        // reverse when expanding, each step taking 200 ms.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //当目前的滑动值超过了整个appbar高度的0.85时，表示已经折叠，需要改变tab栏的高度和字号
                if (-i > appbarHeight * 0.85) {

                    if (nowTabBarHeightState == 0) {//从小变大
                        nowTabBarHeightState = 1;
                        ViewHeightAnimator.animateHeight(viewTabBar, DimenUtils.dpToPx(20.0F), DimenUtils.dpToPx(40.0F), 200, new ViewHeightAnimator.AnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                TextSizeAnimator.animateTextSize(tabTextLayout, 12, 16, 200, null);
                            }
                        });
                    }
                } else {
                    if (nowTabBarHeightState == 1) {//从大变小
                        nowTabBarHeightState = 0;
                        ViewHeightAnimator.animateHeight(viewTabBar, DimenUtils.dpToPx(40.0F), DimenUtils.dpToPx(20.0F), 200, new ViewHeightAnimator.AnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                TextSizeAnimator.animateTextSize(tabTextLayout, 16, 12, 200, null);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Set from the measurement in refreshHeader; it stays 0 until the first load.
     */
    private int appbarHeight = 0;
    /**
     * 0 means the tab bar is at its short height and 1 means it is at its tall height; only the
     * offset listener changes it.
     */
    private int nowTabBarHeightState = 0;

    /**
     * Starts at 1 (the audio page), is changed by page selection and the first unbought load, and
     * is restored on every refresh.
     */
    private int nowIndex = 1;
    private boolean isFirstLoad = true;
    /**
     * The first tab index that has no page behind it.
     */
    private int maxIndex = 2;

    /**
     * Positions at or beyond maxIndex call the presenter's interaction handler and then move the
     * pager and both strips back to nowIndex, so the highlight never rests on the third tab. Lower
     * positions scroll the pager, whose page listener then updates nowIndex and the strips.
     */
    @Override
    public void onTabSelect(int position) {
        if (position >= maxIndex) {
            presenter.onInteractionTabClick(activityContext);
            viewPager.setCurrentItem(nowIndex, true);
            tabIconLayout.setCurrentTab(nowIndex);
            tabTextLayout.setCurrentTab(nowIndex);
        } else {
            if (viewPager!=null) viewPager.setCurrentItem(position, true);
        }
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void refreshFinish(boolean hasMore) {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean isEnd) {

    }



    /**
     * Runs the batch-download confirm flow: on confirm it logs the click and keeps only the audios
     * with DownloadDao state −1. It then opens the batch screen with that list, or shows a toast
     * when the list is empty.
     */
    @Override
    public void showAlbumBatchDownloadAbleDialog(final AlbumModel albumModel, final List<AudioModel> canDownloadAudios) {
        //弹出批量下载对话框
        new BatchDownloadDialog(activityContext, new BatchDownloadDialog.BatchDownloadConfirmListener() {
            @Override
            public void onConfirm() {
                EventTracker.getInstance().onEvent("batch_downloadaudio_btn_click", "audio_id", albumModel.getId());
                List<AudioModel> listAll = new ArrayList<>();
                for (AudioModel audioModel : canDownloadAudios)
                    if (new DownloadDao(App.AppContext).getDownloadState(audioModel) == -1)
                        listAll.add(audioModel);
                if (listAll.size() > 0) {
                    Intent intent = new Intent(activityContext, BatchDownloadActivity.class);
                    intent.putExtra("albumModel", albumModel);
                    // The filtered list is an ArrayList, so it can go into the intent as a
                    // Serializable extra.
                    intent.putExtra("audioModelList", (Serializable) listAll);
                    activityContext.startActivity(intent);
                } else {
                    ToastUtils.makeText(App.AppContext, "\u8be5\u4e13\u8f91\u7684\u97f3\u9891\u5df2\u7ecf\u5168\u90e8\u4e0b\u8f7d\u5b8c\u6210\u6216\u5df2\u7ecf\u5b58\u5728\u4e0b\u8f7d\u5217\u8868\u4e2d").show();
                }

            }
        }).showDialog();
    }

    /**
     * Writes the inner title, which refreshHeader hides for unbought paid albums and shows for
     * bought ones.
     */
    @Override
    public void setTitle(String title) {
        tvTitleInner.setText(title);
    }

    @Override
    public void setPresenter(NewAlbumContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * These contract callbacks each forward directly to the matching base-fragment view-state
     * helper.
     */
    @Override
    public void showLoading(String hint) {
        showViewLoading(hint);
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
     * Checks for a missing activity so a late presenter call after detach does nothing.
     */
    @Override
    public void finishActivity() {
        if (activityContext != null)
            activityContext.finish();

    }

    /**
     * Passes the album model under the "album" key to the in-app purchase activity.
     */
    private void buyAlbum(AlbumModel albumModel) {
        Intent intent = new Intent(activityContext, InnerPayActivity.class);
        intent.putExtra("album", albumModel);
        activityContext.startActivity(intent);
    }

    /**
     * Each call posts exactly one of two event codes that matches the new visibility of the buy
     * bar, so listeners always see the same state as the view.
     */
    private void showBuyBarAndHideMusicBar(boolean flag) {
        if(flag){
            EventPoster.post(200009);
            viewBuyBar.setVisibility(View.VISIBLE);
        }else{
            EventPoster.post(200010);
            viewBuyBar.setVisibility(View.GONE);
        }
    }

    //以下是分享相关
    ShareDownloadCallback shareDownloadCallback = new ShareDownloadCallback() {
        // Shared by all three share targets: a successful share asks the presenter to start the
        // batch-download flow.
        @Override
        public void onShareSuccess() {
            presenter.requestBatchDownload();
        }

        // On failure only the toast is shown and no download is requested.
        @Override
        public void onShareFail() {
            Toast.makeText(App.AppContext, "\u8981\u5206\u4eab\u6210\u529f\u624d\u80fd\u5f00\u542f\u6279\u91cf\u4e0b\u8f7d\u5466", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams shareParamsogType) {
        }
    };



    //释放可能会出异常的
    @Override
    public void onDestroyView() {
        // The base teardown runs first. Any exception from stopping the chronometer is swallowed,
        // so view destruction always completes.
        super.onDestroyView();
        try {
            velnelorChronometer.stopTimer();
        } catch (Exception e) {

        }
    }
}
