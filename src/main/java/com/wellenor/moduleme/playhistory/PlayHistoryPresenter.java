/*
 * Loads the play history for the current clientid and hands it to the view. onLoadState reads the
 * audio and album lists into two fields in AsyncHelper's provide step, and the accept step passes
 * both lists to showHistory. The firstLoad and loadMore flags are not used, so every call reloads
 * the full history.
 */
package com.wellenor.moduleme.playhistory;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondatabase.dao.PlayHistoryDao;

import java.util.List;

public class PlayHistoryPresenter extends BasePresenter<PlayHistoryContract.View> implements PlayHistoryContract.Presenter {

    /**
     * Shared between the provide and accept steps of onLoadState; each load replaces both lists.
     */
    private List<AudioModel> audioList;
    private List<AlbumModel> albumList;

    public PlayHistoryPresenter(PlayHistoryContract.View view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onLoadState(boolean firstLoad, boolean loadMore) {
        new AsyncHelper<Integer>().loadAsync(new AsyncHelper.ValueCallback<Integer>() {
            @Override
            public Integer provide() {
                // clientid defaults to 0 when absent, and both lists are read for that same id.
                audioList = new PlayHistoryDao(BaseApplication.AppContext).getAudioHistory((int)AppConfig.getInstance().getValue("clientid", 0));
                albumList = new PlayHistoryDao(BaseApplication.AppContext).getAlbumHistory((Integer)AppConfig.getInstance().getValue("clientid", 0));
                return 0;
            }

            @Override
            public void accept(Integer val) {
                //显示历史记录
                view.showHistory(audioList, albumList);
            }
        });
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onEventComming(EventMessage event) {

    }
}
