/*
 * Pairs the add-to-album view, which shows and then refreshes an album list, with a presenter that
 * also collects the audio into a chosen album by its id.
 */
package com.wellenor.moduleme.collect.addpage;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AlbumModel;

import java.util.List;

public interface AddPageContract {

    interface View extends BaseView<Presenter> {

        void showAlbums(List<AlbumModel> albums);

        void updateAlbums(List<AlbumModel> albums);

    }

    interface Presenter extends EventListener {

        void collectAlbum(int albumId);

    }

}
