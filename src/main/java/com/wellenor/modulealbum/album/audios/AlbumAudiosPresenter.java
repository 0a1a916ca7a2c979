/*
 * Loads one album's details and track list for the album screen, can start playback once, and
 * reports shares to the server. The constructor reads the album id and the auto-play flag from the
 * launching Intent. onLoadState sends a request that uses the cache first and then the network,
 * and stores the returned album and track list in fields. onShareSuccess and openInteraction later
 * read those fields. onShareSuccess reloads without a loading indicator and then passes the stored
 * fields to the view, so it depends on an earlier load having succeeded.
 */
package com.wellenor.modulealbum.album.audios;

import android.content.Context;
import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.AlbumApi;
import com.wellenor.base.api.DiscoverApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.response.AlbumAudiosResponse;
import com.wellenor.functionplayer.player.PlayerFacade;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 数据加载Presenter
 */
public class AlbumAudiosPresenter extends BasePresenter<AlbumContract.View> implements AlbumContract.Presenter {
    /**
     * Defaults to 0 when the Intent lacks the extra, and that 0 is then sent as the album_id of
     * every request.
     */
    private int albumId = 0;
    /**
     * True only when the launcher asked for playback after loading. It is cleared after the first
     * playback starts, so later reloads, such as the one after a share, do not restart the player.
     */
    private boolean autoPlay = false;

    /**
     * Both stay null until a load succeeds. openInteraction checks album for null, while
     * onShareSuccess passes both to the view as they are.
     */
    private List<AudioModel> audios;
    private AlbumModel album;

    public AlbumAudiosPresenter(AlbumContract.View view, Intent intent) {
        super(view, intent);
        albumId = intent.getIntExtra("albumId", 0);
        autoPlay = intent.getBooleanExtra("isLoadFinishPlay", false);
    }

    /**=================画面控制&事件处理=================*/
    @Override
    public void onInitView() {

    }

    @Override
    public void onEventComming(EventMessage event) {

    }

    /**=================Presenter API=================*/
    @Override
    public void onLoadState(boolean showLoading, boolean refresh) {
        if (showLoading) {
            view.showLoading(null);
        }

        // The cache key joins the endpoint, the album id and the client id, so cached replies are
        // kept apart per album and per user. The same client id, with a default of 0, is sent as
        // uid.
        PostRequest httpRequest = HttpManager.newBaseUrlRequest(DiscoverApi.album)
            .cacheKey(DiscoverApi.album + albumId + AppConfig.getInstance().getValue("clientid", 0).toString())
            .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
            .params("album_id", albumId)
            .params("uid", AppConfig.getInstance().getValue("clientid", 0).toString());
        httpRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String json, Call call, Response response) {
                AlbumAudiosResponse albumResponse = JsonUtils.fromJsonBean(json, AlbumAudiosResponse.class);
                // A null result skips every view update but still clears the loading state below.
                // album is read without a null check, so a parsed response must carry an album.
                if (albumResponse != null) {
                    album = albumResponse.getResponse().getAlbum();
                    view.showTitle(album.getName());

                    audios = albumResponse.getResponse().getList();

                    if (audios != null && autoPlay) {
                        autoPlay = false;

                        // Replaces the player's queue with the whole album, passes index 0 (the
                        // first entry of that list) to removeAt, then resumes.
                        PlayerFacade.setPlaylist(audios);
                        PlayerFacade.removeAt(0);
                        PlayerFacade.resume();
                    }

                    view.showAlbum(albumResponse);
                }
                // Hides only a loading state that this call showed; a reload without the indicator
                // leaves the screen as it is.
                if (showLoading)
                    view.showNormal();
            }

            @Override
            protected void onResultError(String json, Call call, Response response, String msg) {
                // Every failure path ends on the no-network state, even when the server answered
                // with an error message.
                view.showToastMsg(msg);
                view.showNoNetWork();
            }

            @Override
            protected void onParseError(String json, Call call, Response response, Exception exception) {
                view.showToastMsg("");
                view.showNoNetWork();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception exception) {
                view.showNoNetWork();
            }
        });
    }

    @Override
    public void onShareSuccess() {
        // 通知服务器分享成功
        PostRequest shareRequest = HttpManager.newBaseUrlRequest(AlbumApi.shareForBatch)
            .params("album_id", albumId)
            .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0));

        // The reload is asynchronous, so showBatchDownload receives the album and tracks from the
        // earlier load, not from this refresh. If the share report fails, the error callbacks do
        // nothing and no download starts.
        shareRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String json, Call call, Response response) {
                // 重新刷一次状态
                onLoadState(false, true);
                // 启动下载
                view.showBatchDownload(album, audios);
            }

            @Override
            protected void onResultError(String json, Call call, Response response, String msg) {

            }

            @Override
            protected void onParseError(String json, Call call, Response response, Exception exception) {

            }

            @Override
            protected void onRequestError(Call call, Response response, Exception exception) {

            }
        });
    }

    @Override
    public void openInteraction(Context context) {
        // Dispatches action 13 with the anchor's id when the album and its anchor are loaded;
        // otherwise it dispatches action 33 with id 0.
        if (album != null && album.getAnchor() != null) {
            JumpHelper.dispatchActionWithParams(context, 13, album.getAnchor().getId(), null, 0, 0);
        } else {
            JumpHelper.dispatchActionWithParams(context, 33, 0, null, 0, 0);
        }
    }
}
