/*
 * Persists AudioModel objects as JSON in a private SharedPreferences file, one entry per audio
 * under "audio_" plus its id, so saving the same id again replaces the earlier entry. A single
 * shared instance is reached through getInstance, and clearAll wipes every entry at once.
 */
package com.wellenor.functionplayer.player;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.AudioModel;

public class AudioInfoCache {

    public static AudioInfoCache getInstance() {
        return SingletonHolder.instance;
    }

    public void saveAudio(AudioModel audio) {
        SharedPreferences.Editor editor = BaseApplication.AppContext.getSharedPreferences("audioinfocache.conf", MODE_PRIVATE).edit();
        editor.putString("audio_" + audio.getId(), JsonUtils.toJson(audio));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a loadAudio right after sees the new value.
        editor.apply();
    }

    public AudioModel loadAudio(int audioId) {
        String cacheString = BaseApplication.AppContext.getSharedPreferences("audioinfocache.conf", MODE_PRIVATE).getString("audio_" + audioId, null);

        if (TextUtils.isEmpty(cacheString))
            return null;
        AudioModel audio = JsonUtils.fromJsonModel(cacheString, AudioModel.class);
        return audio;
    }

    public void clearAll() {
        SharedPreferences.Editor editor = BaseApplication.AppContext.getSharedPreferences("audioinfocache.conf", MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    // 用于保存单例
    private static class SingletonHolder {
        /**
         * Created once, when the holder class is first loaded by the first getInstance call.
         */
        private static AudioInfoCache instance = new AudioInfoCache();
    }
}
