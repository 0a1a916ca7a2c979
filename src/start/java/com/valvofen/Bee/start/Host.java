package com.valvofen.Bee.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.velnelor.lib_musicplayer.player.MusicPlayerService;
import cn.velnelor.lib_musicplayer.player.PlayerServiceHelper;
import cn.velnelor.lib_musicplayer.service.FBMusicPlayService;
import server.ApiServer;

/**
 * The host's part of running the program under Robolectric, as the phone does it: the stand-in
 * server on this machine, the launcher activity, the main looper, and the activities the program
 * starts. Used by the start (ProgramStart) and by the tests.
 */
public final class Host {
    private static ApiServer server;
    private static ServiceController<FBMusicPlayService> playerService;

    private Host() {
    }

    /** Starts the stand-in server once and points the program's setting at it. */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("bee.apiUrl", server.url());
            System.setProperty("bee.webUrl", server.url());
            // Robolectric's main looper is driven by the test thread: the app's looper guard (a
            // nested Looper.loop()) can't run here, so its own setting leaves it off.
            System.setProperty("bee.looperGuard", "false");
        }
        return server;
    }

    /**
     * The phone's part of the player: the player's own process (":fbplayer", which App.onCreate
     * sets up when it runs there) hosts the bound service FBMusicPlayService, and the media
     * framework knows each data source's length.
     */
    public static void player() {
        Application app = RuntimeEnvironment.getApplication();
        PlayerServiceHelper.application = app;
        if (playerService != null) {
            playerService.destroy(); // the previous run's player process ends with it
        }
        playerService = Robolectric.buildService(FBMusicPlayService.class).create();
        FBMusicPlayService service = playerService.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FBMusicPlayService.class), service.onBind(null));
        PlayerServiceHelper.init(app);
        MusicPlayerService.getInstance().bindService(app);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Creates the manifest's launcher activity, once the player's process is up. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        player();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the main looper run, its delayed tasks come due (up to 15 s of the program's time) and
     * background requests answer, until nothing changes for a while; starts each activity that the
     * program asks for, by its class or by an action that an intent-filter of the manifest takes.
     * Returns the activity on top.
     */
    public static Activity settle(Activity current) throws Exception {
        return settle(current, 600);
    }

    /** settle, counting as quiet only a pause of quietMillis. */
    public static Activity settle(Activity current, long quietMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        long deadline = System.currentTimeMillis() + 30000;
        long clockEnd = SystemClock.uptimeMillis() + 15000;
        while (System.currentTimeMillis() - quietSince < quietMillis && System.currentTimeMillis() < deadline) {
            looper.idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            long due = looper.getNextScheduledTaskTime().toMillis();
            ResolveInfo info = next == null || next.getComponent() != null ? null
                    : app.getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                next = new Intent(next).setClassName(app, info.activityInfo.name);
            }
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quietSince = System.currentTimeMillis();
            } else if (due > 0 && due <= clockEnd) {
                looper.idleFor(Duration.ofMillis(Math.max(0, due - SystemClock.uptimeMillis())));
                quietSince = System.currentTimeMillis();
            } else {
                Thread.sleep(50);
            }
        }
        return current;
    }

    /** The texts that show on an activity's screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
