/*
 * Switches the app between a day and a night skin through SkinCompatManager, then stores and sends
 * the choice. applyTheme loads the default skin "" for DAY or the "night" skin for NIGHT. Only on
 * a successful load does it store "day" or "night" under the "theme" key in AppConfig, call
 * syncThemeToServer and notify the first listener. syncThemeToServer reads that stored value back,
 * defaulting to "day", and sets it as a "theme" header on HttpManager, so it must run after the
 * value is stored.
 */
package com.wellenor.base.utils;

import com.wellenor.base.AppConfig;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.model.HttpHeaders;

import skin.support.SkinCompatManager;

public class ThemeSwitcher {

    public enum Theme {
        DAY,
        NIGHT
    }

    public interface ThemeChangeListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * listeners is a varargs array. Only index 0 is notified, and a missing or null first listener
     * is skipped, so callers may pass none.
     */
    public static void applyTheme(Theme theme, final ThemeChangeListener... listeners) {
        switch (theme) {
            case DAY:
                SkinCompatManager skinManager = SkinCompatManager.getInstance();
                skinManager.loadSkin("", new SkinCompatManager.SkinLoaderListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        AppConfig.getInstance().putValue("theme", "day");
                        syncThemeToServer();
                        if (listeners.length > 0 && listeners[0] != null) {
                            listeners[0].onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        if (listeners.length > 0 && listeners[0] != null) {
                            listeners[0].onFailure();
                        }
                    }
                }, 0);
                break;
            case NIGHT:
                skinManager = SkinCompatManager.getInstance();
                skinManager.loadSkin("night", new SkinCompatManager.SkinLoaderListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        AppConfig.getInstance().putValue("theme", "night");
                        syncThemeToServer();
                        if (listeners.length > 0 && listeners[0] != null) {
                            listeners[0].onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        if (listeners.length > 0 && listeners[0] != null) {
                            listeners[0].onFailure();
                        }
                    }
                }, 1);
                break;
        }
    }

    /**
     * Builds a new HttpHeaders holding only the theme entry and passes it to
     * HttpManager.setHeaders.
     */
    private static void syncThemeToServer() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("theme", (String) AppConfig.getInstance().getValue("theme", "day"), new boolean[0]);
        HttpManager.getInstance().setHeaders(headers);
    }
}
