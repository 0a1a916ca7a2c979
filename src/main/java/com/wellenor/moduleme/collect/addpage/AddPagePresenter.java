/*
 * Loads the albums related to one audio and collects that audio into the album the user picks. The
 * audio is read from the intent's audioModel extra at construction. onInitView hands the view an
 * empty list, onLoadState fetches related albums by audio_id and replaces the list through
 * updateAlbums, and collectAlbum posts uid, album_id and audio_id. A successful collect shows a
 * toast, posts event 200020 and finishes the activity, while a failed collect only shows a toast.
 */
package com.wellenor.moduleme.collect.addpage;

import android.content.Intent;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.AudioApi;
import com.wellenor.base.api.CollectionApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.response.AudioRelateAlbumResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddPagePresenter extends BasePresenter<AddPageContract.View> implements AddPageContract.Presenter {
    private AudioModel audioModel;
    private List<AlbumModel> albums;

    public AddPagePresenter(AddPageContract.View view, Intent intent) {
        super(view, intent);
        // Read once here; both requests call getId on it, so the intent must carry a serializable
        // audioModel extra.
        audioModel = (AudioModel) intent.getSerializableExtra("audioModel");
    }

    @Override
    public void onInitView() {
        albums = new ArrayList<>();
        view.showAlbums(albums);
    }

    @Override
    public void onLoadState(boolean isFirst, boolean next) {
        (HttpManager.newBaseUrlRequest(AudioApi.relateAlbums).params( "audio_id", audioModel.getId())).execute( new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                AudioRelateAlbumResponse relatedAlbums = JsonUtils.fromJsonBean(s, AudioRelateAlbumResponse.class);
                // A null parse result leaves the current list as it was; otherwise the list is
                // replaced as a whole, not appended to.
                if(relatedAlbums != null){
                    albums = relatedAlbums.getResponse().getAlbumList();
                    view.updateAlbums(albums);
                }
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String msg) {

            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {

            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {

            }
        });
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    /**
     * uid is the stored clientid (default 0) converted to a string, and album_id is the id taken
     * from the tapped row.
     */
    @Override
    public void collectAlbum(int albumId) {
        (HttpManager.newBaseUrlRequest(CollectionApi.plusToAlbum).params( "uid", AppConfig.getInstance().getValue("clientid", 0) + "").params( "album_id",albumId).params( "audio_id",audioModel.getId()))
                .execute( new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        Toast.makeText(BaseApplication.AppContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        EventSender.postEvent(200020);
                        view.finishActivity();
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String msg) {
                        // The server's msg is shown as it is, whereas parse and request failures
                        // show fixed texts.
                        Toast.makeText(BaseApplication.AppContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        Toast.makeText(BaseApplication.AppContext, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        Toast.makeText(BaseApplication.AppContext, "网络错误，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
        });
    }
}
