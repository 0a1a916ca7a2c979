package com.wellenor.functionim.utils;

import android.content.Context;

import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.functionim.R;

/**
 * Tells the user that an IM call failed, with the response code.
 */
public class MessageErrorHelper {

    public static void showError(Context context, int responseCode, boolean isCenter) {
        ToastUtils.make(context, context.getString(R.string.jmui_send_failed) + responseCode).show();
    }
}
