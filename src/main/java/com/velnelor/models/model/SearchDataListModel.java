/*
 * Search results split into audio and album lists of SearchDataModel. Both start as empty
 * ArrayLists, so the getters return an empty list rather than null unless something replaces them.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

import java.util.ArrayList;
import java.util.List;

public class SearchDataListModel implements IModel {
    private List<SearchDataModel> audio_list = new ArrayList<SearchDataModel>();
    private List<SearchDataModel> album_list = new ArrayList<SearchDataModel>();

    public List<SearchDataModel> getAudioList() {
        return audio_list;
    }

    public List<SearchDataModel> getAlbumList() {
        return album_list;
    }
}
