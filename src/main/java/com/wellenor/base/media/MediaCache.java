/*
 * Holds one audio list and one album list in static fields shared across the process; setters
 * store the reference they are given, and getters return it, or null before any set.
 */
package com.wellenor.base.media;

import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public class MediaCache {

    private static List<AudioModel> audioList;
    private static List<AlbumModel> albumList;

    public static List<AudioModel> getAudioList() {
        return audioList;
    }

    public static void setAudioList(List<AudioModel> audioList) {
        MediaCache.audioList = audioList;
    }

    public static List<AlbumModel> getAlbumList() {
        return albumList;
    }

    public static void setAlbumList(List<AlbumModel> albumList) {
        MediaCache.albumList = albumList;
    }
}
