/*
 * Supplies the batch-download screen's data: the album from the intent extra "albumModel" and an
 * audio list taken once from MediaCache. onInitView closes the screen if either is missing, and
 * onLoadState passes both to the view's showAudios.
 */
package com.wellenor.modulealbum.album.batchdownload;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.media.MediaCache;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public class BatchDownloadPresenter extends BasePresenter<BatchDownloadContract.View> implements BatchDownloadContract.Presenter{

    private AlbumModel album;
    private List<AudioModel> audioList;
    public BatchDownloadPresenter(BatchDownloadContract.View view, Intent intent) {
        super(view, intent);
        album = (AlbumModel) intent.getSerializableExtra("albumModel");

        // Take the audio list handed over through the cache, then clear the cache
        audioList = MediaCache.getAudioList();
        // After this, a later construction, such as one after the activity is recreated, reads
        // null unless something sets the cache again, and onInitView then finishes the screen.
        MediaCache.setAudioList(null);
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void onInitView() {
        if(album == null || audioList == null) {
            this.view.finishActivity();
        }
    }

    @Override
    public void onLoadState(boolean havenet, boolean needclear) {
        // Both load flags are ignored; the same stored list and album are handed over on each
        // call.
        this.view.showAudios(audioList,album);
    }
}
