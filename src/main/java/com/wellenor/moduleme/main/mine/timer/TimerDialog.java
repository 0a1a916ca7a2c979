/*
 * Shows one sleep-timer picker at a time. The static show() keeps a single TimerDialog in instance
 * and builds a centered Dialog whose height is sized from the row count. A tapped row is reported
 * to the caller's listener, and then the dialog is dismissed. The dismiss listener clears
 * instance, so a later show() can open a new dialog.
 */
package com.wellenor.moduleme.main.mine.timer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.wellenor.base.AppConfig;
import com.wellenor.basemodels.bean.TimerBean;
import com.wellenor.moduleme.R;

import java.util.List;

public class TimerDialog {
    private static TimerDialog instance;
    private Context context;
    private OnTimerSelectedListener listener;
    private int selectedIndex = 0;
    private View contentView;
    private ListView listView;
    private TimerAdapter adapter;
    private Dialog dialog;
    /**
     * The number of rows the window is sized for. It stays 8 unless the list has fewer than 5
     * entries.
     */
    private int visibleCount = 8;

    private TimerDialog(Context context, List<TimerBean> timers, OnTimerSelectedListener listener) {
        this.context = context;
        adapter = new TimerAdapter(context, timers);
        this.listener = listener;
        // Lists of 5 to 7 entries keep the default of 8 rows, so the window is taller than their
        // content. Only shorter lists get an exact fit; for example, 3 timers give 3 rows.
        if (timers.size() < 5) {
            visibleCount = timers.size();
        }
    }

    /**
     * Does nothing while a dialog is already open, and the timers and listener of that call are
     * dropped. instance is cleared on dismiss, and replaced once the activity that opened it is
     * finishing or destroyed.
     */
    public static void show(Context context, List<TimerBean> timers, OnTimerSelectedListener listener) {
        // When the instance is still open but its Activity is finishing or destroyed, the instance
        // is discarded so this call can open a fresh dialog. A context that is not an Activity is
        // never discarded here.
        if (instance != null && instance.context instanceof Activity
                && (((Activity) instance.context).isFinishing() || ((Activity) instance.context).isDestroyed())) {
            instance = null;
        }
        if(instance == null){
            instance = new TimerDialog(context, timers, listener);
            instance.showDialog();
        }
    }

    private void showDialog() {

        dialog = new Dialog(context, R.style.DialogStyle);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_timer, null);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            float density = (float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3f);
            // Height in pixels is 48 per row plus 24, scaled by the stored density (3 when none is
            // stored) and rounded by adding 0.5. Example: 8 rows at density 3 give (384 + 24) × 3
            // = 1224 px.
            lp.height = (int) ((visibleCount * 48 + 24) * density + 0.5f);
            window.setAttributes(lp);
        }

        initListView();

        // Clearing instance here, and not only on item click, also covers dismissal by back press
        // or by touching outside the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                instance = null;
            }
        });

        dialog.show();
    }

    private void initListView() {
        listView = contentView.findViewById(R.id.lv_dialog_timer_listview);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                // The listener receives the clicked row's position in the timer list, and the
                // dialog is dismissed only after the listener returns.
                selectedIndex = i;
                listener.onTimerSelected(selectedIndex);
                dialog.dismiss();
            }
        });
    }

    public interface OnTimerSelectedListener {
        void onTimerSelected(int minutes);
    }
}
