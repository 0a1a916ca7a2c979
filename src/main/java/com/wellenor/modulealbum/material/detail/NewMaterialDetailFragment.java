/*
 * Renders one material's detail: header image, a paid or unpaid header, a buy bar with an optional
 * discount countdown, and a two-tab pager with the intro and the file list. The presenter is set
 * from outside and drives all loading. onResume asks for a full load the first time and a silent
 * refresh afterwards, and event 203 forces a full load. Each reply arrives in showMaterialDetail,
 * which switches the header and buy bar on the isPaid flag. It posts events so the host activity
 * can adjust its music bar, and it rebuilds the pager while keeping the tab the user last chose.
 */
package com.wellenor.modulealbum.material.detail;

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

import com.wellenor.base.AppConfig;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseFragmentAdapter;
import com.wellenor.base.ui.dialog.InnerBuyUnlockDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.view.VelnelorChronometer;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.DimenUtils;
import com.wellenor.basemodels.model.MaterialsModel;
import com.wellenor.basemodels.response.MaterialDetailResponse;
import com.wellenor.basemodels.response.StoreOrderResponse;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.store.StoreOrderHelper;
import com.wellenor.modulealbum.material.detail.content.MaterialDetailContentFragment;
import com.wellenor.modulealbum.material.detail.intro.MaterialDetailIntroFragment;

import java.lang.reflect.Field;

public class NewMaterialDetailFragment extends BaseContentFragment implements MaterialDetailContract.MaterialDetailView {
    View viewDetectLayout;
    VelnelorImageView imgMaterialAvatar;
    TextView viewTitle;
    LinearLayout viewUnable;
    TextView tvPrice;
    TextView tvPurchasePrice;
    VelnelorImageView imgVip;
    View viewDiscountTime;
    TextView tvDiscountTime;
    VelnelorChronometer chronometerTimer;
    TextView tvAlbumDesc;
    View btnHostJump;
    LinearLayout layoutInviteFriends;
    TabLayout tabMaterialHeader;
    ViewPager vpPages;
    View viewBottomBuyBar;
    LinearLayout btnBuy;

    /**
     * Countdown cells, found only once the chronometer inflates its layout; they stay null until
     * then.
     */
    TextView tvDay;
    TextView tvDayColon;
    TextView tvHour;
    TextView tvMin;
    TextView tvSecond;


    /**
     * Must be set through setPresenter or bindPresenter before initView and onResume, which call
     * it directly.
     */
    private MaterialDetailContract.MaterialDetailPresenter presenter;
    /**
     * Tab to select after each rebuild. It starts at 1, becomes 0 on a first load of an unpaid
     * material, and afterwards follows the page the user selects.
     */
    private int pageIndex=1;
    /**
     * Id of a material just bought, taken from event 203; 0 means none is pending.
     */
    private int pendingGoodsId=0;
    /**
     * True until the first reply is shown; it decides between a full load and a silent refresh on
     * resume.
     */
    private boolean firstLoad=true;
    /**
     * Paid state from the last reply, handed to the content tab; locked always holds its opposite
     * after a reply.
     */
    private boolean unlocked=false;
    private boolean locked=false;


    public NewMaterialDetailFragment() {
    }

    public static NewMaterialDetailFragment newInstance() {
        return new NewMaterialDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newmaterial;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            onLoadState(true, false);
        } else {
            onLoadState(false, true);
        }
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            case 203:
                String message=eventMessage.getText();
                // The event text is read as material_<id>. For example, material_42 sets
                // pendingGoodsId to 42, while any other shape leaves it unchanged. The page
                // reloads with the loading view in both cases.
                String[] parts=message.split("_");
                if(parts.length==2&&parts[0].equals("material")){
                    pendingGoodsId=Integer.parseInt(parts[1]);
                }
                onLoadState(true,false);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the countdown ends ticking once the view is gone; any exception thrown by stop
        // is ignored.
        try {
            chronometerTimer.stop();
        } catch (Exception e) {
        }
    }

    /**
     * Passes both flags unchanged to the presenter; the countdown end also calls this for a silent
     * refresh.
     */
    @Override
    protected void onLoadState(boolean showLoading, boolean refresh) {
        presenter.onLoadState(showLoading, refresh);
    }

    @Override
    protected void initView(View view) {
        viewDetectLayout = view.findViewById(R.id.view_detectlayout);
        imgMaterialAvatar = view.findViewById(R.id.img_materialavatar);
        viewTitle = view.findViewById(R.id.view_title);
        viewUnable = view.findViewById(R.id.view_unable);
        tvPrice = view.findViewById(R.id.tv_price);
        tvPurchasePrice = view.findViewById(R.id.tv_purchaseprice);
        imgVip = view.findViewById(R.id.img_vip);
        viewDiscountTime = view.findViewById(R.id.view_discountTime);
        tvDiscountTime = view.findViewById(R.id.tv_discountTime);
        chronometerTimer = view.findViewById(R.id.chronometer_timer);
        tvAlbumDesc = view.findViewById(R.id.tv_albumdesc);
        btnHostJump = view.findViewById(R.id.btn_hostjumpbtn);
        layoutInviteFriends = view.findViewById(R.id.view_invitefriends);
        tabMaterialHeader = view.findViewById(R.id.tab_material_header);
        vpPages = view.findViewById(R.id.vp_pages);
        viewBottomBuyBar = view.findViewById(R.id.view_bottomBuyBar);
        btnBuy = view.findViewById(R.id.btn_buy);
        // Runs after every view is found and needs the presenter already set.
        presenter.onInitView();
    }

    public void bindPresenter(MaterialDetailContract.MaterialDetailPresenter pres) {
        presenter = pres;
    }

    @Override
    public void setPresenter(MaterialDetailContract.MaterialDetailPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showLoading(String msg) {
        showLoadingView(msg);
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
    public void showMessage(String msg) {

    }


    @Override
    public void refreshFinish(boolean ishasMore) {

    }

    @Override
    public void loadMoreFinish(boolean ishasMore, boolean isRefresh) {

    }

    @Override
    public void finishActivity() {
        // Finishing is skipped when no activity context is held.
        if (activityContext != null) {
            activityContext.finish();
        }
    }


    @Override
    public void showMaterialDetail(MaterialDetailResponse materialDetail) {
        // The buy bar is hidden first; the unpaid branch shows it again.
        setBuyBarVisible(false);
        // Final so the buy button's click listener can still read it later.
        final MaterialsModel material = materialDetail.getResponse().getMaterial();
        imgMaterialAvatar.setImageURI(material.getAvatarNew());

        // Only a first load of an unpaid material opens on tab 0, the intro. A first paid load
        // keeps tab 1, the file list, and later loads keep whatever tab the user picked.
        if(firstLoad&&materialDetail.getResponse().getMaterial().getIsPaid()!=1){
            pageIndex=0;
        }

        firstLoad=false;

        if (materialDetail.getResponse().getMaterial().getIsPaid() == 1) {
            //如果是支付后进入的详情页
            if(pendingGoodsId==material.getId()){
                pendingGoodsId=0;
                new InnerBuyUnlockDialog(activityContext,material.getAvatarNew(),"资料购买成功","资料已经解锁，赶紧查看吧！").show();
            }
            setBuyBarVisible(false);
            unlocked=true;
            locked=false;

            viewTitle.setText(material.getName());
            viewTitle.setVisibility(View.VISIBLE);
            btnHostJump.setVisibility(View.VISIBLE);

            viewUnable.setVisibility(View.GONE);
            tvAlbumDesc.setVisibility(View.GONE);

            // The header button opens the store with a null url; the debounced click ignores rapid
            // repeat taps.
            AsyncHelper.setOnDebouncedClick(btnHostJump, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    JumpHelper.openStoreUrl(activityContext, null);
                }
            });

            chronometerTimer.setVisibility(View.GONE);
            // Extra 0 tells the activity the material is unlocked.
            EventSender.postEvent(200033,0);
        } else {
            // Extra 1 tells the activity to treat the page as locked.
            EventSender.postEvent(200033,1);
            setBuyBarVisible(true);
            locked=true;
            unlocked=false;

            viewTitle.setVisibility(View.GONE);

            viewUnable.setVisibility(View.VISIBLE);

            btnHostJump.setVisibility(View.GONE);


            // Discounted items show the countdown area and struck-through text; other items show
            // the goods description instead.
            if (material.getIsDiscount() == 1) {
                tvAlbumDesc.setVisibility(View.GONE);
                tvPurchasePrice.setVisibility(View.VISIBLE);
                viewDiscountTime.setVisibility(View.VISIBLE);
                tvDiscountTime.setVisibility(View.VISIBLE);
                chronometerTimer.setVisibility(View.VISIBLE);

                tvPurchasePrice.setText(material.getDisPrice() + "");
                tvPrice.setText(material.getPrice());

                // The disPrice text, not price, gets the strike-through. Anti-alias is listed too
                // because setFlags replaces every paint flag.
                tvPurchasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                String vipIcon = material.getVipDiscountIcon();
                if (vipIcon != null) {
                    imgVip.setVisibility(View.VISIBLE);
                    imgVip.setImageURI(vipIcon);
                } else {
                    imgVip.setVisibility(View.GONE);
                }
                //设置时间
                chronometerTimer.attachLayout(R.layout.chronometer_layout, new VelnelorChronometer.OnTickListener() {
                    @Override
                    public void onViewInflated(View view) {
                        tvDay = view.findViewById(R.id.tv_day);
                        tvDayColon = view.findViewById(R.id.tv_day_colon);
                        tvHour = view.findViewById(R.id.tv_hour);
                        tvMin = view.findViewById(R.id.tv_min);
                        tvSecond = view.findViewById(R.id.tv_second);
                    }

                    @Override
                    public void onTick(int day, String hour, String min, String second) {
                        // The day cell and its colon show only when at least one day remains.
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
                    public void onFinish() {
                        // When the countdown ends, the label switches to ended after 1.5 s on the
                        // main thread. The timer is hidden and a silent refresh fetches the
                        // post-discount state.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvDiscountTime.setText("特价活动已结束");
                                chronometerTimer.setVisibility(View.GONE);
                                onLoadState(false, true);
                            }
                        }, 1500);
                    }
                });
                int chronometerNum = chronometerTimer.start(material.getDisBeginTime(), material.getDisEndTime(), material.getDisNowTime());
                // The start result picks the label: 1 selects the before-start text, 0 clears the
                // label, and any other value shows the ended text and hides the timer.
                if (chronometerNum == 1) {
                    tvDiscountTime.setText("距特价活动开始还有");
                } else if (chronometerNum == 0) {
                    tvDiscountTime.setText("");
                } else {
                    tvDiscountTime.setText("特价活动已结束");
                    chronometerTimer.setVisibility(View.GONE);
                }
            } else {
                chronometerTimer.setVisibility(View.GONE);
                tvPurchasePrice.setVisibility(View.GONE);
                tvDiscountTime.setVisibility(View.GONE);
                viewDiscountTime.setVisibility(View.GONE);

                tvAlbumDesc.setVisibility(View.VISIBLE);
                tvAlbumDesc.setText(material.getGoodsDescription());

                tvPrice.setText(material.getPrice());

                // Here the vip icon's visibility is left as it was; only its image changes when an
                // icon exists.
                String vipDiscountIcon = material.getVipDiscountIcon();
                if (vipDiscountIcon != null) {
                    imgVip.setImageURI(vipDiscountIcon);
                }
            }

            AsyncHelper.setOnDebouncedClick(btnBuy, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    // Creates an order from numIid, then opens the store's order detail url with
                    // the new order id appended.
                    StoreOrderHelper.createOrder(activityContext, material.getNumIid() + "", new StoreOrderHelper.OrderCallback() {
                        @Override
                        public void onOrderCreated(StoreOrderResponse response) {
                            JumpHelper.openStoreUrl(activityContext, StoreApi.orderDetail + "" + response.getResponse().getId());
                        }
                    });
                }
            });
        }
        // The cast requires the host activity to be an AppCompatActivity.
        if (activityContext != null && ((AppCompatActivity) activityContext).getSupportFragmentManager() != null) {
            // A new adapter on the child fragment manager is built for every reply, so both tabs
            // get fresh fragments holding the latest data.
            BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), activityContext);

            MaterialDetailIntroFragment introFragment = MaterialDetailIntroFragment.newInstance();
            introFragment.setHtmlContent(material.getIntro());
            MaterialDetailContentFragment contentFragment = MaterialDetailContentFragment.newInstance();
            // The content tab receives the file list with merged download statuses and the paid
            // flag.
            contentFragment.setData(materialDetail.getResponse().getDetaillist(),material,unlocked);

            if (!introFragment.isAdded()) {
                baseFragmentAdapter.addFragment(introFragment, "");
            }

            if (!contentFragment.isAdded()) {
                baseFragmentAdapter.addFragment(contentFragment, "");
            }

            vpPages.setAdapter(baseFragmentAdapter);
            tabMaterialHeader.setupWithViewPager(vpPages);
            // A limit of 2 keeps both tabs alive while the user switches between them.
            vpPages.setOffscreenPageLimit(2);
            vpPages.setCurrentItem(pageIndex);
            // Records the selected tab so the next rebuild returns to it.
            vpPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    pageIndex=position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // setMarginStart and setMarginEnd need API 17, hence the version check.
            if (Build.VERSION.SDK_INT >= 17) {
                // 通过反射调整每个 tab 的内边距与外边距
                try {
                    // Reads TabLayout's private mTabStrip to reach each tab view. If the field is
                    // missing or inaccessible, the error is logged and the default tab spacing
                    // stays.
                    Field mTabStripField = tabMaterialHeader.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabsContainer = (LinearLayout) mTabStripField.get(tabMaterialHeader);
                    int tabCount = mTabsContainer.getChildCount();
                    for (int i = 0; i < tabCount; i++) {
                        View tabView = mTabsContainer.getChildAt(i);
                        tabView.setPadding(0, 0, 0, 0);
                        // Zero width with weight 1 makes the tabs share the width equally. Each
                        // side gets a margin from scaleToPx with 16 and the stored screen density,
                        // which is 0 when none is stored.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        layoutParams.setMarginStart(DimenUtils.scaleToPx((float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY",0f),16));
                        layoutParams.setMarginEnd(DimenUtils.scaleToPx((float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY",0f),16));
                        tabView.setLayoutParams(layoutParams);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Showing the buy bar posts 200011, which the activity answers by hiding the music bar. Hiding
     * it posts 200012, which makes the activity toggle the music bar.
     */
    private void setBuyBarVisible(boolean showBar){
        if(showBar){
            EventSender.postEvent(200011);
            viewBottomBuyBar.setVisibility(View.VISIBLE);
        }else{
            EventSender.postEvent(200012);
            viewBottomBuyBar.setVisibility(View.GONE);
        }
    }


}
