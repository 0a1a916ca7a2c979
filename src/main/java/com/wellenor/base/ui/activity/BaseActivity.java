/*
 * Base activity for every screen, giving each one a default EventBus subscription, swipe-back
 * handling, a layout from getLayoutId and a status bar that content can draw under. onCreate
 * registers with EventBus, drops saved fragment state, configures SwipeBackHelper, sets the
 * content view and then adjusts the status bar, in that order. Each EventBus message reaches the
 * abstract onEventInBaseActivity, so subclasses decide how to react. The resume, pause,
 * post-create and destroy overrides pair the framework calls with helper calls and with
 * page-service notifications.
 */
package com.wellenor.base.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.c.a.b;
import com.wellenor.base.R;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.route.service.DatabaseService;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {

    protected boolean swipeEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy keeps the activity subscribed from
        // creation to destruction, including while it is paused.
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            // Removing the support-library fragments key before super.onCreate means saved
            // fragments are not recreated on restore, so subclasses build their fragments afresh.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        SwipeBackHelper.b(this);
        SwipeBackHelper.a(this)
                .b(true)
                .b(0.5f)
                .a(true)
                .a(300)
                .a(0.05f)
                .a(new SwipeListener() {
                    // Only the close callback does anything: it hands off to the onSwipeFinishing
                    // hook; the edge-touch and scroll callbacks are left empty.
                    @Override
                    public void onScrollToClose() {
                        onSwipeFinishing();
                    }

                    @Override
                    public void onEdgeTouch() {
                    }

                    @Override
                    public void onScroll(float percent, int px) {
                    }
                });
        // Subclasses look up their views right after super.onCreate returns, so the layout must be
        // set here, and getLayoutId lets them swap it.
        setContentView(getLayoutId());
        setUpStatusBar();

    }

    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.b(this);
        DatabaseService.getPageService().onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        b.a(this);
        DatabaseService.getPageService().onPagePause(this);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.c(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        SwipeBackHelper.d(this);
    }

    /**
     * With no thread mode given, EventBus delivers on the thread that posted the message, and
     * every message is forwarded to the subclass unfiltered.
     */
    @Subscribe
    public void OnEventThread(EventMessage msg) {
        onEventInBaseActivity(msg);
    }

    /**
     * EventBus message from any where
     *
     * @param msg the message
     */
    protected abstract void onEventInBaseActivity(EventMessage msg);

    /**
     * Empty hook that subclasses override to react when the swipe-to-close gesture completes.
     */
    protected void onSwipeFinishing() {

    }

    /**
     * Keeps the field and the swipe helper in step; isSwipeEnabled reports only the field.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        SwipeBackHelper.a(this).b(swipeEnabled);
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * 设置系统栏颜色
     */
    private void setUpStatusBar() {
        // Below KitKat the status bar is left as the system draws it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Translucent status bar
                Window window = getWindow();
                //防止系统栏隐藏时内容区域大小发生变化
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // setStatusBarColor only takes effect when the window draws the system bar
                // backgrounds, so this flag must be added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

            } else {
                // Translucent status bar
                Window window = getWindow();
                // On KitKat the translucent-status flag is ORed into the existing window flags, so
                // other flags already set are kept.
                WindowManager.LayoutParams winParams = window.getAttributes();
                final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                winParams.flags |= bits;
                window.setAttributes(winParams);
            }
        }
    }
}
