package com.valvofen.Bee;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valvofen.Bee.start.Host;

/** What a person does on a screen, for the tests: tap a view, type into a field. */
public final class Ui {
    private Ui() {
    }

    public static Activity tap(Activity activity, int id) throws Exception {
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on " + activity);
        }
        view.performClick();
        return Host.settle(activity);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.getWindow().getDecorView().findViewById(id)).setText(text);
    }

    /** Signs in through the login screens as the data file's user, from the program's start. */
    public static Activity signIn(String phone, String password) throws Exception {
        Activity activity = Host.settle(Host.launch());
        activity = tap(activity, com.wellenor.modulelogin.R.id.btn_login_phone);
        type(activity, com.wellenor.modulelogin.R.id.et_phone, phone);
        type(activity, com.wellenor.modulelogin.R.id.et_password, password);
        return tap(activity, com.wellenor.modulelogin.R.id.btn_confirm);
    }
}
