/*
 * Wraps a list of AudioModel entries; getAudioList returns the stored list, or null.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

import java.util.List;

public class CollectBagAudioListModel implements IModel {

    public List<AudioModel> getAudioList() {
        return audioList;
    }

    private List<AudioModel>audioList;
}
