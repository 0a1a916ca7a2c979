/*
 * Counts down to a start or end time and reports each second to a listener. The caller first calls
 * attachLayout to inflate its layout and set the listener, then calls start. start picks the
 * target, sets remainingMillis and schedules a once-per-second TimerTask. Each run moves to the
 * main thread, takes off one second, splits the rest into day, hour, minute and second, and calls
 * onTick; at zero or below it calls stop and then onFinish.
 */
package com.wellenor.base.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 格式化显示下的计时器控件
 */
public class VelnelorChronometer extends LinearLayout {

    private OnTickListener listener;
    private boolean inflated = false;
    private int state = 0; //状态1代表活动未开始，状态0表示活动进行中
    private long startTime;
    private long endTime;
    private long currentTime;

    private long remainingMillis = 0; //剩余毫秒数
    private Context context;
    private Timer timer;
    private TimerTask timerTask;

    public VelnelorChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        timer = new Timer();
    }

    public VelnelorChronometer(Context context) {
        this(context, null);
        timer = new Timer();
    }


    //初始化布局xml
    public void attachLayout(int resId, OnTickListener listener) {
        // Later calls do nothing, so the first layout and listener are kept.
        if (inflated) return;
        View child = View.inflate(context, resId, this);
        this.listener = listener;
        this.listener.onViewInflated(child);
        this.inflated = true;
    }

    public int start(long startTime, long endTime, long currentTime) {
        // Without attachLayout there is no listener, so nothing is scheduled.
        if (listener == null) return -1;
        this.startTime = startTime;
        this.endTime = endTime;
        this.currentTime = currentTime;

        // Before the start time it counts down to the start; for example, start 10000 and current
        // 4000 give state 1 and 6000 ms left.
        if (startTime > currentTime) {
            this.state = 1;
            this.remainingMillis = startTime - currentTime;
            scheduleTick();
            return 1;
        }
        if (endTime >= currentTime) {
            this.state = 0;
            this.remainingMillis = endTime - currentTime;
            scheduleTick();
            return 0;
        }
        // Both times have passed, so no task is scheduled.
        return -1;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void scheduleTick() {
        // If a task already exists, a new start only resets remainingMillis, and the running
        // schedule carries on.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread; posting to the main looper lets
                    // the listener touch views and keeps remainingMillis changed on one thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The first run comes at once, so a second is taken off before the
                            // first onTick; 6000 ms left is first shown as 00:00:05.
                            remainingMillis = remainingMillis - 1000l;
                            if (remainingMillis > 0) {
                                Date date = new Date();
                                date.setTime(remainingMillis);
                                // Reads the calendar in the GMT zone, so the millis read as
                                // a duration from the epoch. For example, 90061000 gives day 1,
                                // 01:01:01.
                                TimeZone gmt = TimeZone.getTimeZone("GMT+0");
                                Calendar cal = Calendar.getInstance(gmt);
                                cal.setTime(date);
                                // DAY_OF_YEAR is 1 for the first day after the epoch, hence the
                                // minus one.
                                int day = cal.get(Calendar.DAY_OF_YEAR) - 1;
                                DecimalFormat df = new DecimalFormat("00");
                                String hour = df.format(cal.get(Calendar.HOUR_OF_DAY));
                                String minute = df.format(cal.get(Calendar.MINUTE));
                                String second = df.format(cal.get(Calendar.SECOND));
                                listener.onTick(day, hour, minute, second);
                            } else {
                                if (listener != null) {
                                    // stop clears timer and timerTask before onFinish, so a start
                                    // called from the listener builds a fresh Timer and task.
                                    stop();
                                    listener.onFinish();
                                }
                            }
                        }
                    });
                }
            };
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(timerTask, 0, 1000);
        }
    }

    public interface OnTickListener {
        void onFinish();

        void onTick(int day, String hour, String minute, String second);

        void onViewInflated(View child);
    }
}
