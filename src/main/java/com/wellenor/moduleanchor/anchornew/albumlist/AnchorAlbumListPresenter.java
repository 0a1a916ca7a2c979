/*
 * Loads an anchor's albums for the list fragment. The constructor reads anchorId and title from
 * the intent; onInitView pushes the title and an empty list to the view, and onLoadState posts the
 * album page request and routes each outcome to the view.
 */
package com.wellenor.moduleanchor.anchornew.albumlist;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.AnchorApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.response.AnchorAlbumResponse;
import com.wellenor.moduleanchor.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AnchorAlbumListPresenter extends BasePresenter<AnchorAlbumListContract.View> implements AnchorAlbumListContract.Presenter {

    private int anchorId;
    private String title="";
    private List<AlbumModel> albumList;

    public AnchorAlbumListPresenter(AnchorAlbumListContract.View view, Intent intent) {
        super(view, intent);
        anchorId=intent.getIntExtra("anchorId",0);
        // getStringExtra yields null when the extra is absent, which replaces the empty default; a
        // missing anchorId falls back to 0.
        title=intent.getStringExtra("title");
    }


    @Override
    public void onInitView() {
        view.showTitle(title);

        albumList=new ArrayList<>();

        view.showAlbumList(albumList);
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void onLoadState(final boolean isShowLoading, boolean isForce) {

        if(isShowLoading){
            view.showLoading(null);
        }

        // The cache key joins the endpoint, anchorId and client id as strings; for example,
        // anchorId 7 and client id 30 give albumPage followed by "730". The same ids are also sent
        // as anchor_id and uid.
        PostRequest request = HttpManager.newBaseUrlRequest(AnchorApi.albumPage).cacheKey(AnchorApi.albumPage
        + anchorId+ AppConfig.getInstance().getValue("clientid", 0))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).params("anchor_id",anchorId)
                .params("uid",String.valueOf(AppConfig.getInstance().getValue("clientid",0)));

        request.execute(new JsonCallback() {

            @Override
            protected void onSuccess(String body, Call call, Response response) {
                AnchorAlbumResponse anchorAlbumResponse = JsonUtils.fromJsonBean(body, AnchorAlbumResponse.class);
                // A body that parses to null is ignored, but the loading view is still dismissed
                // below.
                if(anchorAlbumResponse != null){
                    view.showAnchorAlbums(anchorAlbumResponse);
                }
                if(isShowLoading){
                    view.showNormal();
                }
            }

            @Override
            protected void onResultError(String msg, Call call, Response response, String msg1) {
                // Every failure path shows the no-network state instead of calling showNormal;
                // only this path toasts the server's message, taken from the last argument.
                view.showNoNetWork();
                view.showToastMsg(msg1);
            }

            @Override
            protected void onParseError(String msg, Call call, Response response, Exception e) {
                view.showNoNetWork();
                // Parse failures show a generic string resource instead of a server message.
                view.showToastMsg(BaseApplication.AppContext.getString(R.string.app_parseerror));
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showNoNetWork();
            }
        });
    }

}
