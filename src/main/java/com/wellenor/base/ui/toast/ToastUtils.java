/*
 * Shows a custom text toast for a chosen number of milliseconds by posting show and cancel steps
 * to a static Handler. The Toast, the inflated view and the duration are all static, so every
 * instance shares them and the latest setText and setDuration apply to the next show. show posts
 * scheduleToast, which drops any pending cancel, shows the toast and schedules its cancel after
 * duration.
 */
package com.wellenor.base.ui.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wellenor.base.R;

public class ToastUtils {
    /**
     * Static, though set through instance methods; the last setDuration call applies to all
     * instances.
     */
    private static long duration;
    private static Drawable background;

    /**
     * Bound to the looper of the thread that first loads the class, where every toast step runs.
     */
    private static Handler handler = new Handler();
    private static View toastView;

    private static Toast toast;

    private static final Runnable showRunnable = new Runnable() {
        public void run() {
            showToast();
        }
    };

    private static final Runnable cancelRunnable = new Runnable() {
        public void run() {
            cancelToast();
        }
    };

    private static final Runnable scheduleRunnable  = new Runnable() {
        public void run() {
            scheduleToast();
        }
    };

    public static ToastUtils make(Context context, String text, long duration) {
        return (new ToastUtils(context)).setText(text).setDuration(duration);
    }

    public static ToastUtils make(Context context, String text) {
        return (new ToastUtils(context)).setText(text).setDuration(2000);
    }

    public static ToastUtils makeFromResource(Context context, int resId) {
        return (new ToastUtils(context)).
                setText(context.getString(resId)).setDuration(2000);
    }

    private Context context;

    public  ToastUtils(Context context) {
        this.context = context;

        if (background == null) {
            // Copies the system toast's background once so the custom view looks like a standard
            // toast.
            View v = Toast.makeText(context, "_", Toast.LENGTH_SHORT).getView();
            if (v != null) {
                background = v.getBackground();
            }
        }

        if(toast == null) {
            toast = new Toast(context);
        }

    }

    public ToastUtils setDuration(long duration) {
        if(duration < 0) {
            this.duration = 0;
        }
        // 0 and 1 match Toast.LENGTH_SHORT and LENGTH_LONG and become 2000 and 3500 ms; any other
        // value is used as milliseconds, so 5000 stays 5000.
        if(duration == 0) {
            this.duration = 2000;
        } else if (duration == 1) {
            this.duration = 3500;
        } else {
            this.duration = duration;
        }
        return this;
    }

    public ToastUtils setText(String text) {
        if(toast != null) {
            try {
                // The view is inflated once and reused; later calls only replace its text.
                if(toastView == null) {
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    toastView = inflater.inflate(R.layout.toast_text, null);
                    if (background != null) {
                        Drawable newDrawable = background.
                                getConstantState().newDrawable();
                        toastView.setBackgroundDrawable(newDrawable);
                    }
                }

                TextView tv = toastView.findViewById(R.id.toast_text);
                tv.setText(text);

                toast.setView(toastView);
            } catch (Exception e) { }
        }
        return this;
    }

    public void show() {
        handler.post(scheduleRunnable);
    }

    private static void showToast() {
        // Shown as long so the platform keeps it up until the scheduled cancel, which ends it
        // after duration ms unless the long period runs out first.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    private static void cancelToast() {
        toast.cancel();
    }

    private static void scheduleToast() {
        // Removing the pending cancel first lets a repeated show restart the timer instead of
        // being cut short by the older one.
        handler.removeCallbacks(cancelRunnable);
        handler.post(showRunnable);
        handler.postDelayed(cancelRunnable, duration);
    }
}
