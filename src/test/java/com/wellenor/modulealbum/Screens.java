package com.wellenor.modulealbum;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valvofen.Bee.start.Host;
import com.wellenor.base.AppConfig;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.modulealbum.album.audios.AlbumActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Finding things on the screens of the album and download tests. */
public final class Screens {
    private Screens() {
    }

    /** Taps the main screen's tab with this title and returns the fragment it shows. */
    public static <T extends Fragment> T tab(Activity main, String title, Class<T> type) throws Exception {
        view(main.getWindow().getDecorView(), title).performClick();
        Host.settle(main);
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A fragment of this type anywhere on the activity, nested ones included. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        T found = fragment(((AppCompatActivity) activity).getSupportFragmentManager().getFragments(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " on " + activity);
        }
        return found;
    }

    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = fragment(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Opens an album page the way the program's jumps do. */
    public static Activity openAlbum(Activity from, int albumId) throws Exception {
        JumpHelper.openNewAlbum(from, albumId);
        Activity album = Host.settle(from);
        if (!(album instanceof AlbumActivity)) {
            throw new AssertionError("not an album: " + album);
        }
        return album;
    }

    public static ViewGroup audios(Activity album) {
        return album.findViewById(R.id.rv_audios);
    }

    /**
     * Opens the "more" sheet of the audio with this name in an album's list and taps a button;
     * returns the screen on top then.
     */
    public static Activity more(Activity album, String audio, int button) throws Exception {
        row(audios(album), audio).findViewById(R.id.btn_more).performClick();
        Host.settle(album);
        dialog().findViewById(button).performClick();
        return Host.settle(album);
    }

    /** The file the download engine writes for a media path of the stand-in server. */
    public static File downloadedFile(String path) {
        return new File((String) AppConfig.getInstance().getValue("CK_PATH_NOW_DOWNLOAD", ""),
                AudioDownloadHelper.toCacheFileName(Host.server().url() + path));
    }

    /** Lets the program run until the file is there (or 8 s have passed). */
    public static File waitFor(Activity activity, File file) throws Exception {
        for (int i = 0; i < 40 && !file.exists(); i++) {
            Thread.sleep(200);
            Host.settle(activity);
        }
        Host.settle(activity);
        return file;
    }

    /** The visible texts under a view, top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The visible view whose text is this, or the list row (a child of an adapter view) holding it. */
    public static View view(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The row of a list (the direct child of the list) that shows this text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + texts(list));
    }

    /** Taps the row of a list that shows this text, as a finger does. */
    public static void tapRow(ViewGroup list, String text) {
        View row = row(list, text);
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            int position = adapterView.getFirstVisiblePosition() + list.indexOfChild(row);
            adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    /**
     * A new app process starts with an empty download database and an idle download engine.
     * Robolectric starts each test as a new app but keeps the program's singletons from the test
     * before, so a test that downloads drops them first.
     */
    public static void freshDownloads() throws Exception {
        for (String[] field : new String[][]{
                {"com.wellenor.functiondatabase.DownloadDatabaseHelper", "instance"},
                {"com.wellenor.functiondownload.core.cache.AudioDownloadManager", "instance"},
                {"com.wellenor.functiondownload.okgo_download.download.DownloadService", "downloadManager"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The phone's part: its storage has 1 GB free (Robolectric reports none by default). */
    public static void freeSpace() {
        ShadowStatFs.registerStats("/", 262144, 262144, 262144);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the last toast, plain or the program's own toast view. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        if (view != null) {
            List<String> texts = texts(view);
            return texts.isEmpty() ? "" : texts.get(0);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
