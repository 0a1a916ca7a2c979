/*
 * Builds the sleep-timer choice screen: a fixed list of seven options plus a footer with a help
 * link. Tapping an option logs the choice, starts SleepTimer with that entry's value and closes
 * the activity. Tapping the footer button opens a web help page instead. The presenter is only
 * stored, and onDataRefresh and the status callbacks are empty, so nothing is loaded.
 */
package com.wellenor.moduleother.timer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellenor.basemodels.bean.TimerBean;
import com.wellenor.base.BaseApplication;
import com.wellenor.moduleother.R;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.functionplayer.timer.SleepTimer;
import com.wellenor.moduleother.timer.adapter.TimerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时设置
 */
public class TimerFragment extends BaseToolbarFragment implements TimerContract.View {
    private TimerContract.Presenter presenter;

    ListView listView;

    View footerView;
    View btnQA;

    public TimerFragment() {
    }

    public static TimerFragment newInstance() {
        return new TimerFragment();
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_timer;
    }

    @Override
    public void setPresenter(TimerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        // Guarded against a null activityContext, so a click that arrives with no host activity
        // does nothing.
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected void initUI(View rootView) {
        tvTitle.setText("定时");
        listView = rootView.findViewById(R.id.lv_timer);

        // Inflating with listView as the parent but attachToRoot false gives the footer
        // list-compatible layout params without adding it; addFooterView adds it below.
        footerView = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.view_timer_footer,listView,false);
        btnQA=footerView.findViewById(R.id.btn_timer_qa);
        btnQA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target page is ModuleRegistry.webUrl followed by the
                // wiki/playbackground.html path.
                JumpHelper.dispatchActionWithParams(activityContext, 27,0,ModuleRegistry.webUrl+"wiki/playbackground.html",0,0);
            }
        });

        // Durations are in milliseconds: 1000 * 60 * 10 is 600000 for ten minutes, up to 3600000
        // for sixty. The first entry carries -1 instead of a duration.
        final List<TimerBean> timerOptions = new ArrayList<>();
        timerOptions.add(new TimerBean("不开启", -1));
        timerOptions.add(new TimerBean("10分钟", 1000 * 60 * 10));
        timerOptions.add(new TimerBean("20分钟", 1000 * 60 * 20));
        timerOptions.add(new TimerBean("30分钟", 1000 * 60 * 30));
        timerOptions.add(new TimerBean("40分钟", 1000 * 60 * 40));
        timerOptions.add(new TimerBean("50分钟", 1000 * 60 * 50));
        timerOptions.add(new TimerBean("60分钟", 1000 * 60 * 60));

        TimerAdapter adapter = new TimerAdapter(activityContext, timerOptions);
        adapter.setItems(timerOptions);
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With seven options at positions 0 to 6, the footer sits at position 7, equal to
                // timerOptions.size(). It is ignored here because its button has its own listener.
                if (i==timerOptions.size())//footer
                    return;
                ActionLogger.getInstance().log("timer", "type", timerOptions.get(i).getMin());
                // Example: tapping the 20-minute row gives i = 2, so both the log and SleepTimer
                // get getMin() of the entry built with 1000 * 60 * 20 = 1200000.
                SleepTimer.getInstance().start(timerOptions.get(i).getMin());
                // The activity closes right after starting the timer, so the choice takes effect
                // with no confirmation step.
                finishActivity();
            }
        });
    }

    @Override
    protected void onDataRefresh(boolean isFrist, boolean isRetry) {

    }

    @Override
    public void refreshFinish(boolean hasData) {

    }

    @Override
    public void loadMoreFinish(boolean hasNewMore, boolean hasData) {

    }

    @Override
    public void showLoading(String msg) {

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
    protected void onFBEventComming(EventMessage fbEvent) {

    }
}
