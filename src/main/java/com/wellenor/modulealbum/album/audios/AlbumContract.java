/*
 * Declares the contract between the album screen's presenter and view. Besides the EventListener
 * calls, the presenter handles share success and opening the interaction page. The view shows the
 * album response, a title and a batch-download offer.
 */
package com.wellenor.modulealbum.album.audios;

import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.response.AlbumAudiosResponse;

import java.util.List;

public interface AlbumContract {

    /**
     * [Presenter接口]
     */
    interface Presenter extends EventListener {

        // 分享成功
        void onShareSuccess();

        // 打开互动
        void openInteraction(Context context);
    }

    /**
     * [View2接口]
     */
    interface View extends BaseView<Presenter> {

        void showAlbum(AlbumAudiosResponse response);

        void showTitle(String tip);

        void showBatchDownload(AlbumModel model, List<AudioModel> audioModels);
    }
}
