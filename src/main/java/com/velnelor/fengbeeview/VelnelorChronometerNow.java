/*
 * Shows a day, hour, minute and second readout inflated from a layout, and owns a java.util.Timer
 * that follows the window: it is created in the constructor, recreated on attach if cleared, and
 * cancelled and cleared on detach.
 */
package com.velnelor.fengbeeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

//精确到秒的计时器
public class VelnelorChronometerNow extends LinearLayout {

    private TextView dayView;
    private TextView dayColonView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private Context context;
    private Timer timer;

    private int tickCount = 0;
    private long lastTick = 0;


    public VelnelorChronometerNow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // calls below find them.
        View.inflate(context, R.layout.chronometer_now_layout, this);
        dayView = findViewById(R.id.tv_day);
        dayColonView = findViewById(R.id.tv_day_colon);
        hourView = findViewById(R.id.tv_hour);
        minuteView = findViewById(R.id.tv_min);
        secondView = findViewById(R.id.tv_second);
        timer = new Timer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach leaves timer null, so reattaching needs a new one, because a cancelled Timer
        // cannot schedule tasks again.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
