/*
 * Drives the batch unsubscribe screen. The constructor takes the album list that
 * SubscriptionFragment placed in MediaCache and clears the cache. onInitView passes that same list
 * object to the view, which edits it in place as albums are deleted. unsubscribe joins the
 * remaining ids and posts them, with the client id, as the new subscription set. On success it
 * finishes the view and posts two events; on any error it only finishes the view.
 */
package com.wellenor.moduleme.subscription.batch;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.SubscribeApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.media.MediaCache;
import com.wellenor.basemodels.model.AlbumModel;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BatchSubscriptionPresenter extends BasePresenter<BatchSubscriptionContract.View> implements BatchSubscriptionContract.Presenter {
    private List<AlbumModel> selectedAlbums;

    public BatchSubscriptionPresenter(BatchSubscriptionContract.View view, Intent intent) {
        super(view, intent);

        // Clearing right after reading means the handed-over list is taken only once.
        selectedAlbums = MediaCache.getAlbumList();
        MediaCache.setAlbumList(null);
    }

    @Override
    public void onInitView() {

        // With no handed-over list the view is never set up; unsubscribe then only finishes.
        if(selectedAlbums!=null) {
            view.setupAlbums(selectedAlbums);
        }

    }

    @Override
    public void onLoadState(boolean isVisibleToUser, boolean isForceLoad) {

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    /**
     * Joins ids with commas and no trailing separator: ids 3, 7, 9 give "3,7,9", and a single id 5
     * gives "5". A null or empty list gives "#", so deleting every album still sends a non-empty
     * value.
     */
    private String joinAlbumIds(List<AlbumModel> albums)
    {
        String ids="";
        if(albums!=null && albums.size()>0)
        {
            for(int i=0;i<albums.size();i++)
            {
                if(i!=albums.size()-1) {
                    ids += albums.get(i).getId()+",";
                }else{
                    ids += albums.get(i).getId();
                }
            }
        }else{
            ids="#";
        }

        return ids;
    }

    @Override
    public void unsubscribe() {
        // selectedAlbums is the view's working list after local deletions, so the request carries
        // the albums that were kept. Without a handed-over list nothing is sent.
        if(selectedAlbums==null) {
            view.finishActivity();
            return;
        }
        String ids = joinAlbumIds(selectedAlbums);

        (HttpManager.newBaseUrlRequest(SubscribeApi.renew)
                .params("uid", ""+AppConfig.getInstance().getValue("clientid", 0), new boolean[0])
                .params("subscribe",ids, new boolean[0])).execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                // The events are posted only on success, after the view has been asked to finish.
                view.finishActivity();
                EventSender.postEvent(100004);
                EventSender.postEvent(200022);
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String s1) {
                // Errors also just finish the screen, with no message and no retry.
                view.finishActivity();
            }

            @Override
            protected void onParseError(String url, Call call, Response response, Exception exception) {
                view.finishActivity();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.finishActivity();
            }
        });
    }
}
