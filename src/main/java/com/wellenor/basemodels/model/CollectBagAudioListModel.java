/*
 * Wraps the audio list of one collect bag; the list is returned as stored and is null until
 * assigned.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

import java.util.List;

/**
 * 收藏包内音频列表
 */
public class CollectBagAudioListModel implements IModel {

    private List<AudioModel> audioList;

    public List<AudioModel> getAudioList() {
        return audioList;
    }
}
