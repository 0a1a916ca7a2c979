/*
 * Groups search results into audio and album lists of SearchDataModel.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

import java.util.ArrayList;
import java.util.List;

public class SearchDataListModel implements IModel {
    /**
     * Both lists start empty, not null, so callers can iterate them without a null check.
     */
    private List<SearchDataModel> audio_list = new ArrayList<>();
    private List<SearchDataModel> album_list = new ArrayList<>();

    public List<SearchDataModel> getAudioList() {
        return audio_list;
    }

    public List<SearchDataModel> getAlbumList() {
        return album_list;
    }
}
