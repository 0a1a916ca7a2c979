package com.valvofen.Bee.module.main;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.wellenor.base.AppConfig;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.dialog.CloseAppDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.view.TabItem;
import com.velnelor.refreshlayout.utils.DensityUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.valvofen.Bee.R;
import com.valvofen.Bee.module.main.adapter.MainPageAdapter;

import java.util.ArrayList;

public class MainFragment extends BaseContentFragment implements MainContract.View {
    CommonTabLayout tabLayout;
    ViewPager viewPager;
    private MainContract.Presenter presenter;

    private MsgView msgView;

    private ObjectAnimator animator;


    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected void initView(View view) {
        toolbar.setVisibility(View.GONE);

        viewPager = view.findViewById(R.id.vp_mainpages);
        tabLayout = view.findViewById(R.id.tab_maintab);

        viewPager.setOffscreenPageLimit(4);
        MainPageAdapter mainAdapter = new MainPageAdapter(((AppCompatActivity) activityContext).getSupportFragmentManager(), activityContext);
        viewPager.setAdapter(mainAdapter);

        ArrayList<com.flyco.tablayout.a.a_2> tabItems = new ArrayList<>();
        for (String title : mainAdapter.getTitles()) {
            TabItem item = new TabItem(title);
            tabItems.add(item);
        }
        tabLayout.setTabData(tabItems);
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.a.b() {
            @Override
            public void a(int position) {

                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void b(int position) {

            }
        });


        // 设置角标显示位置，设置偏移
        com.flyco.tablayout.b.b.b(tabLayout.c(4), DensityUtils.dpToPx(9f));

        tabLayout.a(4, 5, 5);

        msgView = tabLayout.c(4);
        tabLayout.a(4, 0);

        // 红点
        msgView.setVisibility(View.GONE);
        if (msgView != null) {
            updateBadgeColor();

            // 渐隐渐现动画效果
            animator = ObjectAnimator.ofFloat(msgView, "alpha", 1f, 0f, 1f);
            animator.setDuration(2000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE); // 设置无限循环
            animator.setRepeatMode(ObjectAnimator.RESTART); // 设置重复模式
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);

                if (position == 3) {

                    // 我的
                    ActionLogger.getInstance().log("me_click");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        presenter.onInitView();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadCount();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopBadgeAnimation();
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void refreshFinish(boolean isOK) {

    }

    @Override
    public void loadMoreFinish(boolean isNodata, boolean isError) {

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
    protected void onLoadState(boolean isError, boolean isLoading) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void onFBEventComming(EventMessage event) {
        presenter.onEventComming(event);

        switch (event.getCode()) {
            case 902:
                updateBadgeColor();
                break;

            case 2000:
                finishActivity();
                break;

            case 200005:
                if (viewPager != null) {
                    viewPager.setCurrentItem(3, true);
                }
                break;

            case 200007:
                if (viewPager != null) {
                    viewPager.setCurrentItem(1, true);
                }
                break;

            case 200025:
                presenter.loadCount();
                break;

            case 200026:
                if (viewPager != null) {
                    viewPager.setCurrentItem(1, true);
                }
                break;

            case 200030:
                if (viewPager != null) {
                    viewPager.setCurrentItem(4, true);
                }
                break;

            case 200031:
                if (viewPager != null) {
                    viewPager.setCurrentItem(2, true);
                }
                break;
        }
    }

    public void bindPresenter(MainContract.Presenter presenter) {
        this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }

    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            showExitDialog();
        }

        return true;
    }

    // 显示退出提示框
    private void showExitDialog() {
        new CloseAppDialog(activityContext, new CloseAppDialog.Callback() {
            @Override
            public void onQuit() {
                goToHome();
            }
        }).show();
    }

    /**
     * 回到Home界面
     */
    private void goToHome() {
        Intent home = new Intent();
        home.setAction("android.intent.action.MAIN");
        home.addCategory("android.intent.category.HOME");
        activityContext.startActivity(home);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    public void setVipState(int msgCount) {
        if (msgCount > 0) {
            showBadge(4);
        } else {
            hideBadge(4);
        }
    }

    public void showBadge(int index) {
        msgView.setVisibility(View.VISIBLE);
        startBadgeAnimation();
    }

    public void hideBadge(int index) {
        msgView.setVisibility(View.GONE);
        stopBadgeAnimation();
    }

    private void startBadgeAnimation() {
        if (animator != null) {
            animator.start();
        }
    }

    private void stopBadgeAnimation() {
        if (animator != null) {
            animator.end();
        }
    }

    private void updateBadgeColor() {
        boolean isNightMode = (boolean) AppConfig.getInstance().getValue("CK_IS_OPEN_NIGHT_MODE", false);
        String badgeColor = isNightMode ? "#00a3fe" : "#FBD151";

        if (msgView != null) {
            msgView.setBackgroundColor(Color.parseColor(badgeColor));
        }
    }
}
