/*
 * Sizes and labels a MsgView badge inside a RelativeLayout, whose layout params it casts to
 * RelativeLayout.LayoutParams.
 */
package com.wellenor.modulecourse.msgview;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

public class MsgViewHelper {
    /**
     * Always makes the badge visible. When count is 0 or less, its size and text are left as they
     * were.
     */
    public static void setBadgeCount(MsgView msgView, int sizeDp, int count) {
        if (msgView == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        if (count > 0) {
            // Converts dp to pixels with the screen density. For example, sizeDp 16 at density 3
            // gives 48 px.
            layoutParams.height = (int) (sizeDp * dm.density);
            // One digit, from 1 to 9: width equals height, so the badge is a circle.
            if (count > 0 && count < 10) {//圆形
                layoutParams.width = (int) (sizeDp * dm.density);
                msgView.setText(count + "");
            } else if (count > 9 && count < 100) {//椭圆形
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (dm.density * 4), 0, (int) (dm.density * 4), 0);
                msgView.setText(count + "");
            } else {//数字超过两位,显示99+
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (dm.density * 4), 0, (int) (dm.density * 4), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Unlike setBadgeCount, this assigns sizeDp to width and height as is, with no density
     * multiplication.
     */
    public static void setBadgeSize(MsgView msgView, int sizeDp) {
        if (msgView == null) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        lp.width = sizeDp;
        lp.height = sizeDp;
        msgView.setLayoutParams(lp);
    }
}
