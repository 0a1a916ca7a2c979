package com.valvofen.Bee;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvofen.Bee.start.Host;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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

    /** Taps the view showing a text: its nearest clickable holder, or its row when it sits in a list or grid. */
    public static Activity tapText(Activity activity, String text) throws Exception {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no text " + text + " on " + activity + ": " + Host.texts(activity));
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return Host.settle(activity);
            }
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return Host.settle(activity);
            }
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in through the login screens as the data file's user, from the program's start. */
    public static Activity signIn(String phone, String password) throws Exception {
        Activity activity = Host.settle(Host.launch());
        activity = tap(activity, com.wellenor.modulelogin.R.id.btn_login_phone);
        type(activity, com.wellenor.modulelogin.R.id.et_phone, phone);
        type(activity, com.wellenor.modulelogin.R.id.et_password, password);
        return tap(activity, com.wellenor.modulelogin.R.id.btn_confirm);
    }

    /** Leaves the top activity (finishes it) and returns to the one below, which resumes as on a phone. */
    public static Activity back(Activity top, Activity under) throws Exception {
        top.finish();
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(under);
        instrumentation.callActivityOnResume(under);
        return Host.settle(under);
    }

    /** Taps the list row that shows the text. */
    public static Activity tapRow(Activity activity, String text) throws Exception {
        row(activity, text).performClick();
        return Host.settle(activity);
    }

    /** The list row (a child of a RecyclerView) that shows the text. */
    public static View row(Activity activity, String text) {
        View row = row(activity.getWindow().getDecorView(), text);
        if (row == null) {
            throw new AssertionError("no row " + text + " on " + activity + " " + Host.texts(activity));
        }
        return row;
    }

    private static View row(View view, String text) {
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (group instanceof RecyclerView && shows(child, text)) {
                    return child;
                }
                View found = row(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps a view of the dialog shown last (a list row by its position when id is a ListView). */
    public static Activity tapInDialog(Activity activity, int id, int position) throws Exception {
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        if (view instanceof android.widget.ListView) {
            android.widget.ListView list = (android.widget.ListView) view;
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        } else {
            view.performClick();
        }
        return Host.settle(activity);
    }

    /** The text of the toast shown last (the program's own toast view or a plain one). */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        View text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(com.wellenor.base.R.id.toast_text);
        return text instanceof TextView ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Lets the program run (its main looper and background work; the clock stays) until a condition holds, at most 10 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Registers an account of a test's own at the stand-in server, profile filled in; returns its id. */
    public static int newUser(String phone, String password) throws Exception {
        post("user_getrandomcode", "type=1&phone=" + phone);
        JsonObject user = post("user_register", "phone=" + phone + "&password=" + password + "&auth=" + Host.server().sentCode(1, phone));
        int id = user.getAsJsonObject("response").get("id").getAsInt();
        post("user_update", "uid=" + id + "&gender=1&province=1&grade2=1001&grade3=2001");
        return id;
    }

    /**
     * Host.settle, waiting longer for quiet (1.5 s), as a start may follow a reply queued behind
     * others. Returns the top activity.
     */
    public static Activity open(Activity current) throws Exception {
        return Host.settle(current, 1500);
    }

    /** Posts a form straight to the stand-in server (a test's own setup); returns its answer. */
    public static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(Host.server().url() + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The row of a list (a child of the list view) that shows the text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
