/*
 * Sends subscribe and unsubscribe requests for an album on behalf of the track-list view and
 * reports the outcome back to it. Each request posts the album id, with the client id as uid. On
 * success it posts two bus events and sets the view's subscription state to the requested value.
 * On any failure it sets the opposite value, which undoes the icon change the view made before
 * sending.
 */
package com.wellenor.modulealbum.album.audios.audios;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.SubscribeApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 专辑订阅处理控制
 */

public class AlbumSubscribePresenter extends BasePresenter<AlbumAudiosContract.View> implements AlbumAudiosContract.Presenter {

    public AlbumSubscribePresenter(AlbumAudiosContract.View view, Intent intent) {
        super(view, intent);
    }

    /**
     * The lifecycle, loading and event hooks are empty; this presenter acts only on subscribe and
     * unsubscribe calls.
     */
    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadState(boolean showLoading, boolean refresh) {

    }

    @Override
    public void onEventComming(EventMessage event) {

    }

    @Override
    public void subscribe(int albumId) {
        // uid is the client id from app config, converted to text; when none is stored it is "0".
        PostRequest httpRequest = HttpManager.newBaseUrlRequest(SubscribeApi.renew)
                .params("album_id", albumId)
                .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0));

        httpRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String json, Call call, Response response) {
                view.showToastMsg("");
                // Two bus events are posted to listeners before the view's state is confirmed as
                // subscribed.
                EventSender.postEvent(200022);
                EventSender.postEvent(100004);

                view.setSubscribed(true);
            }

            @Override
            protected void onResultError(String json, Call call, Response response, String msg) {
                // Every failure resets the view to unsubscribed, undoing the icon the view
                // switched on before sending.
                view.setSubscribed(false);
                view.showToastMsg("加心失败，服务器错误，请稍后再试");
            }

            @Override
            protected void onParseError(String json, Call call, Response response, Exception exception) {
                view.setSubscribed(false);
                view.showToastMsg("");
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception exception) {
                view.setSubscribed(false);
                view.showToastMsg("");
            }
        });
    }

    @Override
    public void unsubscribe(int albumId) {
        // Uses the same request shape as subscribe, sent to the cancel endpoint instead.
        PostRequest httpRequest = HttpManager.newBaseUrlRequest(SubscribeApi.cancel)
                .params("album_id", albumId)
                .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0));

        httpRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String json, Call call, Response response) {
                view.showToastMsg("");
                EventSender.postEvent(200022);
                EventSender.postEvent(100004);

                view.setSubscribed(false);
            }

            @Override
            protected void onResultError(String json, Call call, Response response, String msg) {
                // Every failure restores the subscribed state, because the view already showed the
                // album as unsubscribed.
                view.setSubscribed(true);
                view.showToastMsg("");
            }

            @Override
            protected void onParseError(String json, Call call, Response response, Exception exception) {
                view.setSubscribed(true);
                view.showToastMsg("取消加心失败");
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception exception) {
                view.setSubscribed(true);
                view.showToastMsg("取消加心失败");
            }
        });
    }
}
