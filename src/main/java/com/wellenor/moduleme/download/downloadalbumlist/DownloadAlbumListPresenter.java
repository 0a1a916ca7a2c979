/*
 * Loads the albums related to an audio passed in the intent and, when the user picks one, records
 * that audio under the album for download. The constructor reads the audio from the "audioModel"
 * extra, and every later step shares that field. onInitView gives the view an empty list, and
 * onLoadState requests the related albums and pushes them to refreshAlbums. downloadAlbum writes
 * the album bag, queues the audio, links it to the bag and closes the screen.
 */
package com.wellenor.moduleme.download.downloadalbumlist;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.AudioApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.utils.ActionLogUtils;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.basemodels.response.AudioRelateAlbumResponse;
import com.wellenor.functiondatabase.dao.AudioBagDao;
import com.wellenor.functiondatabase.dao.DownloadBagDao;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadAlbumListPresenter extends BasePresenter<DownloadAlbumListContract.View> implements DownloadAlbumListContract.Presenter {
    private AudioModel audioModel;
    /**
     * Replaced wholesale by each successful load; the view's click listener reads from whichever
     * list came with the last refresh.
     */
    private List<AlbumModel> albums;

    public DownloadAlbumListPresenter(DownloadAlbumListContract.View view, Intent intent) {
        super(view, intent);
        audioModel = (AudioModel) intent.getSerializableExtra("audioModel");
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void onInitView() {
        // A missing audio only produces a toast here; the empty list is still handed to the view
        // so the screen can render.
        if (audioModel == null) {
            Toast.makeText(BaseApplication.AppContext, "获取音频节点出错", Toast.LENGTH_SHORT).show();
        }
        albums = new ArrayList<>();
        view.showAlbums(albums);
    }

    @Override
    public void onLoadState(boolean isLoadMore, boolean isLoadNew) {
        // without an audio there is nothing to look up
        if (audioModel == null) {
            return;
        }
        (HttpManager.newBaseUrlRequest(AudioApi.relateAlbums).params("audio_id", audioModel.getId())
                .params("user_id", AppConfig.getInstance().getValue("clientid", 0) + ""))
                .execute(new JsonCallback() {
                    @Override
                    protected void onResultError(String str, Call call, Response response, String message) {
                        // Each of the three failure callbacks shows the same toast and leaves
                        // albums unchanged.
                        Toast.makeText(BaseApplication.AppContext, "获取专辑列表失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(String str, Call call, Response response) {
                        // Only a non-null parse result updates the list; otherwise the screen
                        // keeps what it had and no toast is shown.
                        AudioRelateAlbumResponse baseResponse = JsonUtils.fromJsonBean(str, AudioRelateAlbumResponse.class);
                        if (baseResponse != null) {
                            albums = baseResponse.getResponse().getAlbumList();
                            view.refreshAlbums(albums);
                        }
                    }

                    @Override
                    protected void onParseError(String str, Call call, Response response, Exception e) {
                        Toast.makeText(BaseApplication.AppContext, "获取专辑列表失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        Toast.makeText(BaseApplication.AppContext, "获取专辑列表失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void downloadAlbum(Context context, AlbumModel albumModel) {//下载到
        // The bag is built from the picked album, with type 1 and rank 0 fixed. Its owner is the
        // "clientid" config value as a string, which is "0" when the value is unset.
        DownloadBagModel albumBagModel = new DownloadBagModel();
        albumBagModel.setName(albumModel.getName());
        albumBagModel.setCreateTime(DateUtils.getTimestamp());
        albumBagModel.setAvatar(albumModel.getAvatar());
        albumBagModel.setType(1);
        albumBagModel.setRank(0);
        albumBagModel.setAlbumId(albumModel.getId());
        albumBagModel.setUserId(AppConfig.getInstance().getValue("clientid", 0) + ""); //设置下载包拥有人

        // The insert uses the application context, while the lookup and link below use the context
        // passed in.
        DownloadBagDao bagDao = new DownloadBagDao(BaseApplication.AppContext);
        bagDao.insertAlbumBag(albumBagModel); //增加专辑包

        //将该audio添加到download表中
        //下载文件
        AudioDownloadHelper.addToDownloadList(context, audioModel);

        //将该audio添加到专辑包中
        DownloadBagDao lookupBagDao = new DownloadBagDao(context);
        // The lookup follows the insert so it can find the bag just created for this album id. The
        // id it returns is what links the audio to the bag on the next lines.
        long bagid = lookupBagDao.getBagIdByAlbum(albumModel.getId());
        AudioBagDao audioBagDao = new AudioBagDao(context);
        audioBagDao.addAudioToBag(audioModel.getId(), bagid, audioModel.getRank());

        // A course id of 0 skips the action log.
        if (audioModel.getCourseId() != 0) {
            ActionLogUtils.logAction(audioModel.getCourseId() + "", audioModel.getId() + "", "download");
        }
        // The picker closes only after the audio has been queued and linked to the bag.
        view.finishActivity();
    }
}
