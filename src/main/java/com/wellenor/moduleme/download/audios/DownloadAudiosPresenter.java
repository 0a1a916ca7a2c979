/*
 * Loads and renames one download bag for the audio list view. The bag comes from the intent's
 * "downloadBagModel" extra. onInitView gives the view an empty list so it can build its adapter.
 * Each onLoadState then uses AsyncHelper to fetch the audio ids in the bag and the completed
 * downloads among them, and passes the result to refreshAudios. Events with code 200006 refresh
 * the view from their items or close it when empty, and renameBag writes through DownloadBagDao
 * before updating the view.
 */
package com.wellenor.moduleme.download.audios;

import android.content.Intent;
import android.widget.Toast;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondatabase.dao.AudioBagDao;
import com.wellenor.functiondatabase.dao.DownloadBagDao;
import com.wellenor.functiondatabase.dao.DownloadDao;

import java.util.ArrayList;
import java.util.List;

public class DownloadAudiosPresenter extends BasePresenter<DownloadAudiosContract.View> implements DownloadAudiosContract.Presenter {

    private DownloadBagModel bagModel;
    private List<AudioModel> audioList;

    public DownloadAudiosPresenter(DownloadAudiosContract.View view, Intent intent) {
        super(view, intent);
        // getSerializableExtra returns null when the extra is absent, and the later calls use
        // bagModel without checks, so the intent must carry it.
        bagModel = (DownloadBagModel) intent.getSerializableExtra("downloadBagModel");
    }

    @Override
    public void onInitView() {
        // Starts with an empty list so the view can create its adapter before any data is loaded.
        audioList = new ArrayList<>();
        view.showAudios(audioList, bagModel);
        view.showBagInfo(bagModel);
    }

    @Override
    public void onLoadState(boolean isRefresh, boolean isLoadMore) {
        new AsyncHelper<Integer>().loadAsync(new AsyncHelper.ValueCallback<Integer>() {

            @Override
            public Integer provide() {

                List<Integer> audioIds = new AudioBagDao(BaseApplication.AppContext).getAudioIdsInBag(bagModel.getId());
                List<AudioModel> audios = new DownloadDao(BaseApplication.AppContext).getCompletedAudios(audioIds);
                // A non-empty result replaces the field. Otherwise the existing list is cleared,
                // so a bag whose ids have no completed downloads shows as empty.
                if(audios != null && audios.size()>0){
                    audioList = audios;
                }else{
                    audioList.clear();
                }
                // accept ignores this value and reads the field instead.
                return 0;
            }

            @Override
            public void accept(Integer integer) {
                view.refreshAudios(audioList, bagModel);
            }
        });
    }

    @Override
    public void onEventComming(EventMessage event) {
        if(event.getCode() == 200006){
            // Uses the event's items directly; the field keeps its previous list.
            List<AudioModel> audioList = event.getItems();
            if(audioList != null && audioList.size() >0){
                view.refreshAudios(audioList, bagModel);
            }else{
                view.finishActivity();
            }
        }
    }

    @Override
    public void renameBag(final String newName) {
        new AsyncHelper<Integer>().loadAsync(new AsyncHelper.ValueCallback<Integer>() {
            @Override
            public Integer provide() {
                return new DownloadBagDao(BaseApplication.AppContext).renameBag(bagModel.getId(), newName);
            }

            @Override
            public void accept(Integer value) {
                // -1 shows a toast quoting newName. A positive count stores the name and redraws
                // the bag info, which rebinds the rename click. Zero or other negative values
                // change nothing.
                if(value == -1){
                    Toast.makeText(BaseApplication.AppContext,"已存在“"+newName+"”文件夹，请更换名称",Toast.LENGTH_SHORT).show();
                }else if(value>0){
                    bagModel.setName(newName);
                    view.showBagInfo(bagModel);
                }
            }
        });
    }
}
