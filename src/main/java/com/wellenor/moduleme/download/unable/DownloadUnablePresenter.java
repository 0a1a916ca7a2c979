/*
 * Keeps the in-memory list of unfinished downloads in step with download events, database state
 * and user actions. onInitView creates an empty list, and onLoadState replaces it with the
 * database's unfinished audios. onEventComming updates or removes rows as progress and state
 * events arrive, and the toggle and batch methods change row statuses before calling
 * refreshAudios. audioList and context are shared by all of these, so onInitView and setContext
 * must run before any event, load or action arrives.
 */
package com.wellenor.moduleme.download.unable;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.ui.dialog.WifiConfigDialog;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondatabase.dao.DownloadDao;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.functiondownload.core.cache.AudioDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadUnablePresenter extends BasePresenter<DownloadUnableContract.View> implements DownloadUnableContract.Presenter {

    /**
     * Replaced by each load and edited in place by events and actions. Rows are matched either by
     * equals or by id.
     */
    private List<AudioModel> audioList;

    /**
     * Used to build the database access object during loads, for the download helper calls, and
     * for the Wi-Fi dialog and the toast.
     */
    private Context context;

    public DownloadUnablePresenter(DownloadUnableContract.View view, Intent intent) {
        super(view, intent);

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            case 102: //更新下载进度
                // The event text is comma separated with the audio id first; for example, text
                // starting with "42," looks for the row with id 42.
                String[] progressParts = eventMessage.getText().split(",");
                int progressAudioId = Integer.parseInt(progressParts[0]);
                int position = -1;
                for (int i = 0; i < audioList.size(); i++) {
                    if (audioList.get(i).getId() == progressAudioId) {
                        position = i;
                        //先验证其状态，防止异步导致的状态与所显示的不一致，而操作其下载状态
                        if (audioList.get(i).getAndroidDownloadStatus() == 6 || audioList.get(i).getAndroidDownloadStatus() == 5) {
                            //如果是俩者其中一个，则验证数据库中在线的状态
                            DownloadDao dao = new DownloadDao(BaseApplication.AppContext);
                            // For a row at status 6 or 5, the stored status decides. Only a stored
                            // 2 moves the row to 6; any other stored value leaves both the row and
                            // the database as they are.
                            int status = dao.getDownloadStatus(audioList.get(i));
                            if (status == 2) {
                                //将状态修改
                                audioList.get(i).setAndroidDownloadStatus(6);
                                dao.updateAudio(audioList.get(i));
                            }
                        } else {
                            //状态位 不是 俩者中的一个 则直接修改
                            audioList.get(i).setAndroidDownloadStatus(6);
                            // A row at any other status is set to 6 and written back without
                            // checking the database.
                            new DownloadDao(BaseApplication.AppContext).updateAudio(audioList.get(i));
                        }
                        break;
                    }
                }
                // position stays -1 when the id is not in the list, and then the whole list is
                // redrawn.
                view.refreshAudios(audioList, position);
                break;
            case 103:  //刷新列表
                //先刷新状态
                String content = eventMessage.getText();
                String[] stateParts = content.split(",");
                // The text holds "id,state"; for example, "42,3" removes the row with id 42, while
                // any other state only redraws the list.
                int modelId = Integer.parseInt(stateParts[0]);
                int state = Integer.parseInt(stateParts[1]);
                removeAudio(modelId, state);
                break;
            case 104:
                // Code 104 carries the id in the extra, not in the text.
                int audioId = eventMessage.getExtra();
                AudioModel audioModel = new AudioModel();
                audioModel.setId(audioId);
                // Removal relies on AudioModel.equals matching a model that has only this id set;
                // if nothing matches, the list stays unchanged.
                audioList.remove(audioModel);
                view.refreshAudios(audioList, -1);
                break;
        }
    }

    private void removeAudio(int modelId, int state) {
        // Only state 3 removes a row, and the probe model used for the match carries both the id
        // and that state.
        if (state == 3) {
            //移除
            AudioModel audioModel = new AudioModel();
            audioModel.setAndroidDownloadStatus(state);
            audioModel.setId(modelId);
            audioList.remove(audioModel);
        }
        view.refreshAudios(audioList, -1);
    }

    @Override
    public void onInitView() {
        audioList = new ArrayList<>();
        view.showAudios(audioList);
    }

    @Override
    public void onLoadState(boolean isLoadMore, boolean isLoadNew) {
        //开始异步加载
        AsyncHelper<List<AudioModel>> asyncHelper = new AsyncHelper<>();
        // provide queries the database, and accept swaps in the result, falling back to an empty
        // list when the query returns null, then redraws all rows.
        asyncHelper.loadAsync(new AsyncHelper.ValueCallback<List<AudioModel>>() {
            @Override
            public List<AudioModel> provide() {
                DownloadDao dao = new DownloadDao(context);

                List<AudioModel> list = dao.getUnfinishedAudios();//查在数据库中未完成的音频
                return list;
            }

            @Override
            public void accept(List<AudioModel> result) {
                audioList = result;
                if (audioList == null) {
                    audioList = new ArrayList<>();
                }
                view.refreshAudios(audioList, -1);
            }
        });
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void toggleDownload(final AudioModel audio) {
        final int status = audio.getAndroidDownloadStatus();
        // Status 6 or 2 pauses, 1 starts and 5 restarts. Any other status does nothing once the
        // network checks pass.
        if (status == 6 || status == 2) {
            //如果为正在下载或者已经准备好的状态时，暂停
            pauseDownload(audio);
            view.refreshAudios(audioList, -1);
        } else {
            boolean isNetworkAvailable = NetworkUtils.isConnected();
            String connectionType = new NetworkUtils(BaseApplication.AppContext).getNetworkType();
            if (isNetworkAvailable) {
                // Applies the same network and Wi-Fi rule as the fragment's start-all button.
                // status is final, so the dialog's confirm acts on the value read at the time of
                // the tap.
                if ((boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false) && !connectionType.equals("WIFI")) {
                    // 需要WIFI环境,但是现在不是WIFI环境
                    WifiConfigDialog dialog = WifiConfigDialog.getInstance(context);
                    dialog.setListener(new WifiConfigDialog.WifiConfigListener() {
                        @Override
                        public void onConfirm() {
                            if (status == 1) {
                                // startDownload redraws the list itself, so only the restart
                                // branch refreshes here.
                                startDownload(audio);
                            } else if (status == 5) {
                                restartDownload(audio);
                                view.refreshAudios(audioList, -1);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else {
                    if (status == 1) {
                        startDownload(audio);
                    } else if (status == 5) {
                        restartDownload(audio);
                        view.refreshAudios(audioList, -1);
                    }
                }
            } else {
                Toast.makeText(context, "无网络链接，请检查", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void clearAll() {
        //先暂停，再移除
        List<AudioModel> list = new ArrayList<>();
        // Iterates a copy, so the loop is unaffected if audioList is changed or replaced while
        // records are saved.
        list.addAll(audioList);

        for (AudioModel audioModel : list) {
            AudioDownloadHelper.saveDownloadRecord(context, audioModel, 0, true);
        }
        // Event 105 is posted once after all records are saved, not once per audio.
        EventSender.postEvent(105);
    }

    @Override
    public void pauseAll() {
        //设置为下载暂停状态
        AudioDownloadManager.getInstance().pauseAllTasks();
        // Only in-memory statuses change to 5 here; this method writes nothing to the database.
        for (int i = 0; i < audioList.size(); i++) {
            audioList.get(i).setAndroidDownloadStatus(5);
        }

        view.refreshAudios(audioList, -1);
    }

    @Override
    public void startAll() {
        //设置为准备状态状态
        for (AudioModel audioModel : audioList) {
            // Each row moves to 2 only if the helper reports 2 for it, and other rows keep their
            // status. The list is redrawn once at the end.
            restartDownload(audioModel);
        }
        view.refreshAudios(audioList, -1);
    }

    private void startDownload(final AudioModel audioModel) {
        // Marks the matching row before asking the helper to download, so the redraw at the end
        // shows the new status.
        for (int i = 0; i < audioList.size(); i++) {
            if (audioList.get(i).equals(audioModel)) {
                //修改当前状态为准备状态
                audioList.get(i).setAndroidDownloadStatus(2);
                break;
            }
        }
        //开始下载
        AudioDownloadHelper.downloadAudio(context, audioModel);

        view.refreshAudios(audioList, -1);
    }

    private void restartDownload(AudioModel audioModel) {
        int statue = AudioDownloadHelper.getDownloadState(context, audioModel);
        if (statue == 2) {
            for (int i = 0; i < audioList.size(); i++) {
                if (audioList.get(i).equals(audioModel)) {
                    audioList.get(i).setAndroidDownloadStatus(2);
                    break;
                }
            }
        }
    }

    private void pauseDownload(AudioModel audioModel) {
        // Only the row's in-memory status changes here, and only when the helper reports the audio
        // as being in its download list.
        boolean isIn = AudioDownloadHelper.isInDownloadList(context, audioModel);
        if (isIn) {
            for (int i = 0; i < audioList.size(); i++) {
                if (audioList.get(i).equals(audioModel)) {
                    audioList.get(i).setAndroidDownloadStatus(5);
                    break;
                }
            }
        }
    }

}
