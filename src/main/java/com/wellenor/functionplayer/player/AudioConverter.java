/*
 * Converts between the app's AudioModel and the player library's Audio, with AudioInfoCache as the
 * bridge: toAudio stores each full model under its id, and toModel looks it up again by the
 * Audio's id. An Audio can only be turned back into a model after it, or another with the same id,
 * has passed through toAudio.
 */
package com.wellenor.functionplayer.player;

import cn.velnelor.lib_musicplayer.bean.Audio;

import com.wellenor.basemodels.model.AudioModel;

import java.util.ArrayList;
import java.util.List;

public class AudioConverter {
    public Audio toAudio(AudioModel model) {
        Audio audio = new Audio();
        audio.setId(model.getId());
        audio.setAlbumAvatar(model.getAlbumAvatar());
        audio.setAlbumId(model.getAlbumId());
        audio.setAlbumName(model.getAlbumName());
        audio.setName(model.getName());
        audio.setUrl(model.getUrl());
        // urlsHttps must hold at least two entries; the one at index 1 becomes the backup URL.
        audio.setUrlBackup(model.getUrlsHttps()[1]);
        AudioInfoCache.getInstance().saveAudio(model);
        return audio;
    }

    public AudioModel toModel(Audio audio) {
        if (audio == null)
            return null;
        AudioModel model = AudioInfoCache.getInstance().loadAudio(audio.getId());
        return model;
    }

    public List<AudioModel> toModelList(List<Audio> src) {
        List<AudioModel> result = new ArrayList<>();
        if (src != null) {
            for (Audio audio : src) {
                // An audio whose id is not in the cache becomes a null element, so the list keeps
                // the source's size and order.
                result.add(toModel(audio));
            }
        }
        return result;
    }

    public List<Audio> toAudioList(List<AudioModel> src) {
        List<Audio> result = new ArrayList<>();
        for (AudioModel model : src) {
            result.add(toAudio(model));
        }
        return result;
    }

}
