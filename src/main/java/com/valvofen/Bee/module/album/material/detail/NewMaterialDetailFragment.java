/*
 * Shows one material's detail page: cover image, paid or unpaid state, price, discount countdown,
 * and a two-page pager with intro and catalogue. onResume asks the presenter to load, and the
 * result arrives in refreshAdapterData, which redraws the page and builds a new pager each time.
 * Purchases go through InnerPayActivity. An event with code 203 and data such as material_42
 * stores 42 in unlockId and triggers a reload, so the next paid response for that id shows a
 * success dialog. nowIndex, isFirstLoad, hasUnlock and unlockId carry state between loads.
 */
package com.valvofen.Bee.module.album.material.detail;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.commonutils.DensityUtils;
import com.velnelor.fengbeeview.VelnelorChronometer;
import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.MaterialsModel;
import com.velnelor.models.response.MaterialDetailResponse;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.dialog.AlbumUnlockDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.utils.Navigator;
import com.valvofen.Bee.module.album.adapter.CommonPageAdapter;
import com.valvofen.Bee.module.album.material.detail.content.MaterialDetailContentFragment;
import com.valvofen.Bee.module.album.material.detail.intro.MaterialDetailIntroFragment;
import com.valvofen.Bee.module.store.innerpay.InnerPayActivity;

import java.lang.reflect.Field;

public class NewMaterialDetailFragment extends BaseToolbarFragment implements NewMaterialDetailContract.NewMaterialDetailContractView {
    @BindView(R.id.tab_material_header)
    TabLayout tabLayout;
    @BindView(R.id.vp_pages)
    ViewPager viewPager;
    @BindView(R.id.view_detectlayout)
    View viewDetectLayout;
    @BindView(R.id.view_unable)
    LinearLayout viewUnable;
    @BindView(R.id.img_materialavatar)
    VelnelorImageView imgAvatar;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_purchaseprice)
    TextView tvPurchasePrice;
    @BindView(R.id.view_invitefriends)
    LinearLayout viewInvite;
    @BindView(R.id.btn_hostjumpbtn)
    View btnShopJump;
    @BindView(R.id.tv_albumdesc)
    TextView tvMaterialDescSentence;
    @BindView(R.id.btn_buy)
    LinearLayout btnBuy;
    @BindView(R.id.view_title)
    TextView tvTitleInner;
    @BindView(R.id.view_discountTime)
    View viewDisCountTime;
    @BindView(R.id.tv_discountTime)
    TextView tvDisDescText;
    @BindView(R.id.view_bottomBuyBar)
    View viewBuyBar;
    private NewMaterialDetailContract.NewMaterialDetailContractPresenter presenter;
    @BindView(R.id.chronometer_timer)
    VelnelorChronometer velnelorChronometer;
    /**
     * Filled when the countdown layout inflates; onTick then writes the remaining time into them.
     */
    TextView tvDay, tvDayColon, tvHour, tvMin, tvSecond;
    private int defaultHeight = 0;// 默认显示高度
    /**
     * Set to true while the material is unpaid and to false once it is paid, in
     * refreshAdapterData.
     */
    private boolean forceRefreshData = false;
    /**
     * Starts at 1, the catalogue page, because the intro page is added to the pager first; it
     * follows swipes so that a reload reopens the same page.
     */
    private int nowIndex = 1;//当前位于的viewPager位置
    /**
     * Cleared after the first response, so until then onResume loads from the cache.
     */
    private boolean isFirstLoad = true;//判断是否是第一次加载页面
    private boolean hasUnlock = false;//判断当前资料是否解锁过
    private int unlockId = 0;//当前解锁Id为0，用来判断当前资料购买情况


    public static NewMaterialDetailFragment newInstance() {
        return new NewMaterialDetailFragment();
    }

    @Override
    protected void onDataRefresh(boolean isRefreshFromCache, boolean isSilentRefresh) {
        presenter.loadData(isRefreshFromCache, isSilentRefresh);
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {
        // The event data is split on underscores: material_42 gives two parts and sets unlockId to
        // 42, while any other form leaves unlockId unchanged; in both cases the page reloads with
        // the cache flag set and not silently.
        if (fbEvent.getCode() == 203) {
            String data = fbEvent.getData();
            String[] split = data.split("_");
            if (split.length == 2 && split[0].equals("material")) {
                unlockId = Integer.parseInt(split[1]);
            }
            onDataRefresh(true, false);
        }
    }

    @Override
    protected void initUI(View view) {
        // Only starts the presenter; the first load is left to onResume.
        presenter.start();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_newmaterial;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setPresenter(NewMaterialDetailContract.NewMaterialDetailContractPresenter presenter) {
        this.presenter = presenter;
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

    @Override
    public void loadMoreFinish(boolean success, boolean isLastPage) {

    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume loads from the cache with visible loading; later resumes, for example
        // after returning from InnerPayActivity, refresh silently without the cache.
        if (isFirstLoad) {
            onDataRefresh(true, false);
        } else {
            onDataRefresh(false, true);
        }
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void refreshAdapterData(final MaterialDetailResponse materialDetailResponse) {
        // The buy bar is hidden first, and only the unpaid branch shows it again.
        showBuyBarAndHideMusicBar(false);
        final MaterialsModel material = materialDetailResponse.getResponse().getMaterial();
        imgAvatar.setImageURI(material.getAvatarNew());
        // An unpaid material opens on the intro page on its first load; later loads keep whichever
        // page the user was on.
        if (isFirstLoad && materialDetailResponse.getResponse().getMaterial().getIsPaid() != 1) {
            nowIndex = 0;
        }
        isFirstLoad = false;
        if (materialDetailResponse.getResponse().getMaterial().getIsPaid() == 1) {
            // unlockId is set only by the 203 event, so the dialog appears for the material just
            // bought, and resetting it to 0 stops the dialog from repeating on the next reload.
            if (unlockId == material.getId()) {
                unlockId = 0;
                AlbumUnlockDialog dialog = new AlbumUnlockDialog(activityContext, material.getAvatarNew(), "资料购买成功", "资料已经解锁，赶紧查看吧！");
                dialog.show();
            }
            showBuyBarAndHideMusicBar(false);
            hasUnlock = true;
            forceRefreshData = false;
            tvTitleInner.setText(material.getName());
            viewUnable.setVisibility(View.GONE);
            tvMaterialDescSentence.setVisibility(View.GONE);
            btnShopJump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.toShop(activityContext, null);
                }
            });
            velnelorChronometer.setVisibility(View.GONE);
        } else {
            showBuyBarAndHideMusicBar(true);
            forceRefreshData = true;
            hasUnlock = false;
            tvTitleInner.setVisibility(View.GONE);
            viewUnable.setVisibility(View.VISIBLE);
            btnShopJump.setVisibility(View.GONE);

            //判断当前资料是否是优惠状态
            if (material.getIsDiscount() == 1) {
                // With a discount, the purchase-price line shows getDisPrice labelled as the
                // original price, struck through, beside getPrice, and the description line is
                // hidden.
                tvMaterialDescSentence.setVisibility(View.GONE);
                tvPurchasePrice.setVisibility(View.VISIBLE);
                viewDisCountTime.setVisibility(View.VISIBLE);
                tvPurchasePrice.setText("原价" + material.getDisPrice());
                tvPrice.setText(material.getPrice());
                // Sets the paint flags to exactly strike-through plus anti-alias, which replaces
                // any other flags on that paint.
                tvPurchasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                        | Paint.ANTI_ALIAS_FLAG);
                // onViewInflated fills the day, hour, minute and second views that onTick writes,
                // so ticks depend on inflation having happened first.
                velnelorChronometer.inflateLayout(R.layout.chronometer_layout, new VelnelorChronometer.ChronometerListener() {
                    @Override
                    public void onViewInflated(View view) {
                        tvDay = (TextView) view.findViewById(R.id.tv_day);
                        tvDayColon = (TextView) view.findViewById(R.id.tv_day_colon);
                        tvHour = (TextView) view.findViewById(R.id.tv_hour);
                        tvMin = (TextView) view.findViewById(R.id.tv_min);
                        tvSecond = (TextView) view.findViewById(R.id.tv_second);
                    }

                    @Override
                    public void onTick(int code, final String hour, final String min, final String sec) {
                        // code is the day count: 2 shows the day field and its colon with the
                        // value 2, while 0 hides both, leaving only hours, minutes and seconds.
                        if (code > 0) {
                            tvDay.setVisibility(View.VISIBLE);
                            tvDayColon.setVisibility(View.VISIBLE);
                            tvDay.setText("" + code);
                        } else {
                            tvDay.setVisibility(View.GONE);
                            tvDayColon.setVisibility(View.GONE);
                        }
                        tvHour.setText(hour + "");
                        tvMin.setText(min + "");
                        tvSecond.setText(sec + "");

                    }

                    @Override
                    public void onFinished() {
                        // When the countdown ends, the page waits 1500 ms on the main thread,
                        // marks the sale as ended, hides the timer and silently reloads the
                        // material.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvDisDescText.setText("特价活动已结束");
                                velnelorChronometer.setVisibility(View.GONE);
                                onDataRefresh(false, true);
                            }
                        }, 1500);
                    }
                });
                // The return value of startCountdown picks the caption: 1 means the sale has not
                // started, 0 means it is running, and any other value means it is over, which also
                // hides the timer.
                int timeStatus = velnelorChronometer.startCountdown(material.getDisBeginTime(), material.getDisEndTime(), material.getDisNowTime());
                if (timeStatus == 1) {
                    tvDisDescText.setText("距特价活动开始还有");
                } else if (timeStatus == 0) {
                    tvDisDescText.setText("距特价活动结束仅剩");
                } else {
                    tvDisDescText.setText("特价活动已结束");
                    velnelorChronometer.setVisibility(View.GONE);
                }

            } else {
                velnelorChronometer.setVisibility(View.GONE);
                tvPurchasePrice.setVisibility(View.GONE);
                tvDisDescText.setVisibility(View.GONE);
                viewDisCountTime.setVisibility(View.GONE);
                tvMaterialDescSentence.setVisibility(View.VISIBLE);
                tvMaterialDescSentence.setText(material.getGoodsDescription());
                tvPrice.setText(material.getPrice());
            }
            // Passes the whole material to InnerPayActivity as the material extra.
            btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入购买页面
                    Intent intent = new Intent(activityContext, InnerPayActivity.class);
                    intent.putExtra("material", material);
                    activityContext.startActivity(intent);
                }
            });
        }
        // The pager needs the activity's support fragment manager, so without an activity the
        // method stops here, after the header has been drawn.
        if (activityContext == null || ((AppCompatActivity) activityContext).getSupportFragmentManager() == null) {
            return;
        }
        // A new adapter and new page fragments are built on every load, so the catalogue page
        // receives the current goods list and unlock state.
        CommonPageAdapter adapter = new CommonPageAdapter(((AppCompatActivity) activityContext).getSupportFragmentManager(), activityContext);
        MaterialDetailIntroFragment materialDetailIntroFragment = MaterialDetailIntroFragment.newInstance();
        materialDetailIntroFragment.setParams(material.getIntro());
        MaterialDetailContentFragment materialDetailContentFragment = MaterialDetailContentFragment.newInstance();
        materialDetailContentFragment.setParams(materialDetailResponse.getResponse().getGoodsList(), material, hasUnlock);
        // The new page instances are not yet added, so both go in: the intro at index 0 and the
        // catalogue at index 1, which matches the values of nowIndex.
        if (!materialDetailIntroFragment.isAdded()) {
            adapter.addFragment(materialDetailIntroFragment, "介绍");
        }
        if (!materialDetailContentFragment.isAdded()) {
            adapter.addFragment(materialDetailContentFragment, "目录");
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(nowIndex);
        // Records the selected page so the next reload reopens it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                nowIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });//setindicatorWidth
        // Reaches TabLayout's private mTabStrip by reflection and gives each tab equal weight,
        // zero padding and 16 dp start and end margins, converted with the density stored under
        // CK_SCREEN_DENSITY. The API 17 check guards setMarginStart and setMarginEnd. If the field
        // is absent, the stack trace is printed and the tabs keep their default layout.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Field childField = tabLayout.getClass().getDeclaredField("mTabStrip");
                childField.setAccessible(true);
                LinearLayout layout = (LinearLayout) childField.get(tabLayout);
                for (int j = 0; j < layout.getChildCount(); j++) {
                    View tabView = layout.getChildAt(j);
                    tabView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    params.setMarginStart(DensityUtils.dp2px(
                            (float) ConfigManager.getInstance().get("CK_SCREEN_DENSITY", (float) 0),
                            16));
                    params.setMarginEnd(DensityUtils.dp2px(
                            (float) ConfigManager.getInstance().get("CK_SCREEN_DENSITY", (float) 0),
                            16));
                    tabView.setLayoutParams(params);
                    tabView.invalidate();

                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * true shows the buy bar and posts 200011, and false hides it and posts 200012; the host
     * activity hides or shows its music bar on those codes.
     */
    private void showBuyBarAndHideMusicBar(boolean flag) {
        if (flag) {
            EventPoster.post(200011);
            viewBuyBar.setVisibility(View.VISIBLE);
        } else {
            EventPoster.post(200012);
            viewBuyBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Stops the countdown when the view is destroyed; any exception is swallowed so the
            // rest of the teardown still runs.
            velnelorChronometer.stopTimer();
        } catch (Exception e) {

        }
    }
}
