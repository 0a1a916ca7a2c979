/*
 * Adds audio to, or removes it from, the user's favorites through the server and tells the user
 * with toasts. cancelFavorite deletes by audio id and reports back through FavoriteCallback.
 * addFavorite picks one of three paths from the model's album count and has no callback, so a
 * caller only learns of a successful add through event 200020, which both add requests and
 * cancelFavorite post on success. reportResult answers false without any request. Each request
 * sends the stored "clientid" as uid, defaulting to 0.
 */
package com.wellenor.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.CollectionApi;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.route.RouteHelper;
import com.wellenor.basemodels.model.AudioModel;

import okhttp3.Call;
import okhttp3.Response;

public class FavoriteUtils {
    /**
     * Each cancel request calls exactly one of these methods. onFailure covers result, parse and
     * request errors alike, but only a result error also shows a toast.
     */
    public interface FavoriteCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Receives the yes/no answer from reportResult.
     */
    public interface BooleanCallback {
        void onResult(boolean exist);
    }

    /**
     * callback must be non-null, because every outcome calls it. On success, the toast and event
     * 200020 come before callback.onSuccess, so the event has already been posted when the
     * callback runs.
     */
    public static void cancelFavorite(int id, final FavoriteCallback callback) {
        HttpManager.newBaseUrlRequest(CollectionApi.deleteAudio)
                .addParam("uid", "" + AppConfig.getInstance().getValue("clientid", 0), new boolean[0])
                .addParam("aid", id, new boolean[0])
                .enqueue(new JsonCallback() {
                    @Override
                    protected void onSuccess(String model, Call call, Response response) {
                        Toast.makeText(BaseApplication.AppContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        EventSender.postEvent(200020);
                        callback.onSuccess();
                    }

                    @Override
                    protected void onResultError(String jsonStr, Call call, Response response, String msg) {
                        Toast.makeText(BaseApplication.AppContext, "取消收藏失败", Toast.LENGTH_SHORT).show();
                        callback.onFailure();
                    }

                    @Override
                    protected void onParseError(String jsonStr, Call call, Response response, Exception e) {
                        callback.onFailure();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception ex) {
                        callback.onFailure();
                    }
                });
    }

    /**
     * Ignores id and calls callback.onResult(false) straight away on the calling thread. No
     * request is made.
     */
    public static void reportResult(int id, final BooleanCallback callback) {
        callback.onResult(false);
    }

    /**
     * An album count of 0 favorites the plain audio, and a count of 1 adds it to the album from
     * getAlbumId. Any other count, such as 3 or a negative value, opens the /module_me/addPage
     * route with the model instead of sending a request. context is used only for that route.
     */
    public static void addFavorite(Context context, AudioModel model) {
        if (model.getAlbumCount() == 0) {
            // This path always sends bid as -1 together with the audio id.
            HttpManager.newBaseUrlRequest(CollectionApi.plusAudio)
                    .addParam("uid", "" + AppConfig.getInstance().getValue("clientid", 0), new boolean[0])
                    .addParam("bid", -1, new boolean[0])
                    .addParam("aid", model.getId(), new boolean[0])
                    .enqueue(new JsonCallback() {
                        @Override
                        protected void onSuccess(String jsonStr, Call call, Response response) {
                            Toast.makeText(BaseApplication.AppContext, "收藏成功", Toast.LENGTH_SHORT).show();
                            EventSender.postEvent(200020);
                        }

                        @Override
                        protected void onResultError(String jsonStr, Call call, Response response, String msg) {
                            // For a result error, the server's msg is shown as it is. Parse and
                            // request errors show fixed messages.
                            Toast.makeText(BaseApplication.AppContext, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onParseError(String jsonStr, Call call, Response response, Exception e) {
                            Toast.makeText(BaseApplication.AppContext, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception ex) {
                            Toast.makeText(BaseApplication.AppContext, "网络错误，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (model.getAlbumCount() == 1) {
            HttpManager.newBaseUrlRequest(CollectionApi.plusToAlbum)
                    .addParam("uid", "" + AppConfig.getInstance().getValue("clientid", 0), new boolean[0])
                    .addParam("album_id", model.getAlbumId(), new boolean[0])
                    .addParam("audio_id", model.getId(), new boolean[0])
                    .enqueue(new JsonCallback() {
                        @Override
                        protected void onSuccess(String jsonStr, Call call, Response response) {
                            Toast.makeText(BaseApplication.AppContext, "收藏成功", Toast.LENGTH_SHORT).show();
                            EventSender.postEvent(200020);
                        }

                        @Override
                        protected void onResultError(String jsonStr, Call call, Response response, String msg) {
                            Toast.makeText(BaseApplication.AppContext, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onParseError(String jsonStr, Call call, Response response, Exception e) {
                            Toast.makeText(BaseApplication.AppContext, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception ex) {
                            Toast.makeText(BaseApplication.AppContext, "网络错误，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // The model goes along as a Serializable extra under "audioModel", so AudioModel must
            // stay serializable for this path.
            RouteHelper.buildPostcard(context, "/module_me/addPage")
                    .withSerializable("audioModel", model)
                    .navigation(context);
        }
    }
}
