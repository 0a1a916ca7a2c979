/*
 * Pairs the album list view with its presenter: the view receives a title, an initial list and the
 * parsed server response.
 */
package com.wellenor.moduleanchor.anchornew.albumlist;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.response.AnchorAlbumResponse;

import java.util.List;

public interface AnchorAlbumListContract {
    interface View extends BaseView<Presenter> {
        void showAnchorAlbums(AnchorAlbumResponse anchorAlbumResponse);

        void showTitle(String title);

        void showAlbumList(List<AlbumModel> dataList);
    }

    /**
     * Declares nothing itself; the calls the fragment makes on it come from EventListener.
     */
    interface Presenter extends EventListener{
    }
}
