/*
 * Pairs the album list view, which shows and refreshes album lists, with its presenter, which adds
 * one call on top of the event listener calls: saving an audio into a chosen album.
 */
package com.wellenor.moduleme.download.downloadalbumlist;

import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AlbumModel;

import java.util.List;

public interface DownloadAlbumListContract {
    interface View extends BaseView<Presenter> {
        void showAlbums(List<AlbumModel> list);

        void refreshAlbums(List<AlbumModel> list);
    }

    interface Presenter extends EventListener {
        void downloadAlbum(Context context, AlbumModel albumModel);
    }
}
