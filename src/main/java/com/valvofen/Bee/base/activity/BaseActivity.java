/*
 * Base for the app's activities. In onCreate it registers the activity on the default EventBus,
 * drops saved fragment state, sets up swipe-to-close through SwipeBackHelper, inflates the
 * subclass layout and then adjusts the status bar. Each AppEvent posted on the bus reaches
 * OnEventThread, which hands it to the subclass's onEventInBaseActivity, and onDestroy unregisters
 * the activity again. onResume and onPause report to PageTracker and to com.c.a.b. Subclasses
 * supply the layout id and the event handler, and they may override onSwipeFinishing.
 */
package com.valvofen.Bee.base.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.util.PageTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds only the last value passed to setSwipeEnabled. It starts true and is never read back
     * from the helper.
     */
    protected boolean swipeEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This is paired with unregister in onDestroy. EventBus rejects registration of a class
        // without a @Subscribe method, and OnEventThread provides that method for every subclass.
        EventBus.getDefault().register(this);

        //禁止被回收后的fragment重新被填充在当前activity进行界面还原
        if (savedInstanceState != null) {
            // This must run before super.onCreate, which is where the support library reads this
            // key to recreate the fragments.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        SwipeBackHelper.b(this);
        //右滑关闭
        SwipeBackHelper.a(this)
                .b(true)
                .b(0.5f)
                .a(true)
                .a(300)
                .a(0.05f)
                .a(new SwipeListener() {
                    @Override
                    public void onScrollToClose() {
                        // Only the scroll-to-close callback is forwarded. Subclasses react by
                        // overriding onSwipeFinishing, whose default body is empty.
                        onSwipeFinishing();

                    }

                    @Override
                    public void onEdgeTouch() {

                    }

                    @Override
                    public void onScroll(float percent, int edgeFlag) {

                    }
                });

        setContentView(getLayoutResId());

        setUpStatusBar();
    }

    /**
     * 获取布局id
     *
     * @return id
     */
    protected abstract int getLayoutResId();

    protected void onSwipeFinishing() {

    }

    /**
     * 用户操作事件
     *
     * @param event 事件
     */
    protected abstract void onEventInBaseActivity(AppEvent event);

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        SwipeBackHelper.a(this).b(swipeEnabled);
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.c.a.b.b(this);
        PageTracker.onActivityResume(this);
    }

    private void setUpStatusBar() {
        // Below KitKat the status bar is left unchanged. From Lollipop on, content is laid out
        // under a fully transparent bar. On KitKat only the translucent-status flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Translucent status bar
                Window window = getWindow();
                // Draw the app below the status bar
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // setStatusBarColor only takes effect while this flag is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Finally change status bar color
                window.setStatusBarColor(Color.TRANSPARENT);

            } else {
                Window window = getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(winParams);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before super.onDestroy, so no further AppEvent reaches this activity
        // once teardown has begun.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        SwipeBackHelper.d(this);
    }

    /**
     * 用户操作事件逻辑
     *
     * @param event
     */
    @Subscribe
    public void OnEventThread(AppEvent event) {
        // With the default EventBus thread mode this runs on the posting thread, so handlers that
        // touch views depend on events being posted from the main thread.
        onEventInBaseActivity(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.c.a.b.a(this);
        PageTracker.onActivityPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper is called in onCreate, onPostCreate and onDestroy, in that lifecycle order.
        SwipeBackHelper.c(this);
    }

}
