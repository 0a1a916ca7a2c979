/*
 * Takes the audio list handed over through MediaCache and the bag from the intent, and feeds them
 * to the view. When the page closes it writes the list order back through AudioBagDao inside an
 * AsyncHelper task, then finishes. The list given to the view is the same object that is later
 * ranked, so edits made by the view show up in the saved order.
 */
package com.wellenor.moduleme.download.audiosbatch;

import android.content.Context;
import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.media.MediaCache;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondatabase.dao.AudioBagDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量删除/管理页面Presenter实现类
 */
public class DownloadAudioBatchPresenterImpl extends BasePresenter<DownloadAudioBatchContract.DownloadAudioBatchView>
        implements DownloadAudioBatchContract.DownloadAudioBatchPresenter {
    private List<AudioModel> items;
    private List<AudioModel> cachedAudios;
    private Context context;
    private DownloadBagModel bagModel;

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public DownloadAudioBatchPresenterImpl(DownloadAudioBatchContract.DownloadAudioBatchView view, Intent intent) {
        super(view, intent);
        intent.getBundleExtra("extra");
        // Reads and then clears the shared cache, so the hand-off list is taken once; whoever
        // opens this page must set it first.
        cachedAudios = MediaCache.getAudioList();
        MediaCache.setAudioList(null);
        bagModel = (DownloadBagModel) intent.getSerializableExtra("downloadBagModel");
    }

    @Override
    public void onInitView() {
        items = new ArrayList<>();
        view.showAudioList(items, bagModel);

    }

    @Override
    public void onLoadState(boolean isRefresh, boolean isLoadMore) {

        // A missing or empty hand-off list leaves nothing to manage, so the page closes.
        if (cachedAudios != null && cachedAudios.size() > 0) {
            items = cachedAudios;
            view.showFilteredList(items, bagModel);
        } else {
            view.finishActivity();
        }
    }

    @Override
    public void updateAudioList() {
        view.showLoading("更新列表中...");
        new AsyncHelper<String>().loadAsync(new AsyncHelper.ValueCallback() {

            @Override
            public Object provide() {
                int num = 0;
                // Ranks step by 10 in list order, so three audios get 0, 10 and 20 in this bag.
                for (int i = 0; i < items.size(); i++) {
                    new AudioBagDao(context).updateAudioRank(items.get(i).getId(), bagModel.getId(), num);
                    num += 10;
                }
                return "";
            }

            @Override
            public void accept(Object o) {
                view.showNormal();
                view.finishActivity();
            }
        });
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
