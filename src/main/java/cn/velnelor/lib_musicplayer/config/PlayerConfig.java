/*
 * Stores player settings in one SharedPreferences file. The typed get and put calls go through
 * readValue and putValue, which pick the storage call from the runtime type of the value or
 * default. The play mode is kept as its enum ordinal, and the play list is kept as Gson JSON of a
 * PlayListBean. Every instance method reads the static prefs field, which getInstance fills from
 * the holder before handing out the single instance.
 */
package cn.velnelor.lib_musicplayer.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.velnelor.lib_musicplayer.player.PlayerServiceHelper;
import cn.velnelor.lib_musicplayer.bean.Audio;
import cn.velnelor.lib_musicplayer.bean.IBean;
import cn.velnelor.lib_musicplayer.bean.PlayListBean;
import cn.velnelor.lib_musicplayer.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: SharedPreferences 管理
 */
public class PlayerConfig {

    private static volatile SharedPreferences prefs;

    private PlayerConfig() {
    }

    private static class ConfigHolder {
        /**
         * The holder class is loaded on the first getInstance call, so
         * PlayerServiceHelper.application has to be set before then or this static initializer
         * fails.
         */
        private static SharedPreferences prefs = PlayerServiceHelper.application.getSharedPreferences("fbplayer_config.xml", Context.MODE_MULTI_PROCESS);
        private static final PlayerConfig instance = new PlayerConfig();
    }

    public static PlayerConfig getInstance() {
        prefs = ConfigHolder.prefs;

        return ConfigHolder.instance;
    }

    /**
     * @param key          键
     * @param defaultValue 键对应的值的类型，并返回一个对应的值。
     *                     eg. 如果你想存储某个 key 对应的 boolean 值，
     *                     则第二个参数的传入类似为 (key, false)；
     */
    public Object get(String key, Object defaultValue) {
        // The boxed type of the default chooses the getter, so (key, 0) reads an int and (key, "")
        // reads a String; a default of any type not listed in readValue yields null.
        return readValue(key, defaultValue);
    }

    public void put(String key, Object value) {
        putValue(key, value);
    }

    /**
     * 设置当前播放模式
     */
    public void setPlayMode(PlayMode mode) {
        // Stored as the ordinal, so MODE_SHUFFLE is saved as 1; reordering the enum constants
        // changes what saved values mean.
        putValue("PLAY_MODE", mode.ordinal());
    }

    /**
     * 获取当前播放模式
     */
    public PlayMode getPlayMode() {
        // A missing entry reads as 0, which maps to MODE_NORMAL.
        int index = (int) readValue("PLAY_MODE", 0);
        return PlayMode.values()[index];
    }

    /**
     * 设置播放列表
     */
    public void setPlayList(List<Audio> list) {
        PlayListBean playListBean = new PlayListBean();
        playListBean.setAudioList(list);
        Log.d("toJson","开始转字符串");
        String playListJson = JsonUtil.toJson(playListBean);
        Log.d("toJson","完成字符串转换");
        putValue("PLAY_LIST", playListJson);
    }

    /**
     * 获取之前播放的播放列表
     */
    public List<Audio> getPlayList() {
        List<Audio> audios = new ArrayList<>();
        // An absent or empty entry leaves the fresh empty list as the result.
        String playListJson = (String) readValue("PLAY_LIST", "");
        if (!TextUtils.isEmpty(playListJson)) {
            PlayListBean playListBean = (PlayListBean) JsonUtil.fromJson(playListJson, PlayListBean.class);
            audios = playListBean.getAudioList();
        }
        return audios;
    }

    /**
     * Both accessors are synchronized on the instance so reads and writes from different threads
     * don't interleave; apply() updates memory at once and writes to disk asynchronously.
     */
    private synchronized void putValue(String key, Object value) {
        Log.d("setSP", "key：" + key);
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof IBean) {
            // IBean values, such as the enums here, are stored as their Gson JSON string.
            String json = JsonUtil.toJson(value);
            Log.d("putString", "object：" + json);
            editor.putString(key, json);
            Log.d("putString", "完成");
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
        Log.d("apply", "完成");
    }

    private synchronized Object readValue(String key, Object defaultValue) {
        Log.d("getSP", "key：" + key);
        // A key stored with a different type than the default's makes SharedPreferences throw
        // ClassCastException, so a Long entry must be read with a Long default like 0L, not 0.
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof IBean) {
            // IBean defaults are read as JSON and rebuilt as the default's own class; an absent or
            // empty string returns the default object itself.
            String json = prefs.getString(key, null);
            if (!TextUtils.isEmpty(json)) {
                return JsonUtil.fromJson(json, defaultValue.getClass());
            } else {
                return defaultValue;
            }
        } else if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else {
            return null;
        }
    }

}
