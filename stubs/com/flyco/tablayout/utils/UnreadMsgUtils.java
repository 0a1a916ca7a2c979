// Stand-in for FlycoTabLayout's UnreadMsgUtils: sizes a tab's badge.
package com.flyco.tablayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.widget.MsgView;

public class UnreadMsgUtils {
    // A dot for num <= 0, a circle for one digit, a pill for more, "99+" above 99.
    public static void show(MsgView msgView, int num) {
        if (msgView == null)
            return;
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        float density = msgView.getResources().getDisplayMetrics().density;
        msgView.setVisibility(View.VISIBLE);
        if (num <= 0) {
            msgView.setText("");
            lp.width = lp.height = (int) (5 * density);
        } else {
            lp.height = (int) (18 * density);
            if (num < 10) {
                lp.width = lp.height;
                msgView.setText(num + "");
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * density), 0, (int) (6 * density), 0);
                msgView.setText(num < 100 ? num + "" : "99+");
            }
        }
        msgView.setLayoutParams(lp);
    }

    public static void setSize(MsgView msgView, int size) {
        if (msgView == null)
            return;
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        msgView.setLayoutParams(lp);
    }
}
