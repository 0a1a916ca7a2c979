/*
 * Drives the add-to-bag screen for a batch of audios taken from the shared media cache. The
 * constructor takes the pending audio list out of the cache. onLoadState fetches the user's bag
 * list, createBag posts a new bag and then reloads, and addToBag sends all pending audio ids to
 * the chosen bag. The view starts with an empty list from onInitView and is updated only when a
 * load returns at least one bag.
 */
package com.wellenor.moduleme.collect.addtobag;

import android.content.Context;
import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.CollectionApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.media.MediaCache;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.RandomColors;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.basemodels.response.CollectBagListResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CollectAddToBagPresenter extends BasePresenter<CollectAddToBagContract.View> implements CollectAddToBagContract.Presenter {
    private List<CollectBagModel> bags;
    private Context               context;
    private List<AudioModel>      audioModels;

    public CollectAddToBagPresenter(CollectAddToBagContract.View view, Intent intent) {
        super(view, intent);

        // Take the pending audio selection and clear it
        audioModels = MediaCache.getAudioList();
        // A null cache entry becomes an empty list, so addToBag can loop over it without a null
        // check.
        if (audioModels == null) audioModels = new ArrayList<>();
        // The reference is already held in audioModels before the cache entry is set to null.
        MediaCache.setAudioList(null);
    }

    @Override
    public void onInitView() {
        bags = new ArrayList<>();
        view.showBags(bags);
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void onLoadState(boolean isFirst, boolean next) {
        // Only a first load shows the loading view and hides it again on success; a reload after
        // createBag (isFirst false) updates without it.
        if (isFirst)
            view.showLoading(null);
        (HttpManager.newBaseUrlRequest(CollectionApi.showBagList).cacheKey( CollectionApi.showBagList + AppConfig.getInstance().getValue("clientid", 0))
                .cacheMode( CacheMode.FIRST_CACHE_THEN_REQUEST).params( "uid", AppConfig.getInstance().getValue("clientid", 0) + "")).execute( new JsonCallback() {
            // The cache key joins the endpoint with the clientid, so each user's bag list is
            // cached under its own key.
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                CollectBagListResponse bagListResponse = JsonUtils.fromJsonBean(s, CollectBagListResponse.class);
                if ((bagListResponse != null) && (bagListResponse.getResponse() != null)) {
                    bags = bagListResponse.getResponse().getBagList();
                    // An empty result is not pushed to the view, which keeps the rows it already
                    // had.
                    if (bags.size() > 0) {
                        view.updateBags(bags);
                    }
                }
                // showNormal runs even when parsing yields null, so a successful first load always
                // hides the loading view.
                if (isFirst) {
                    view.showNormal();
                }
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String msg) {
                view.showToastMsg(msg);
                // A result error shows the server message and, unless this is a next-page load,
                // also the no-network view.
                if (!next)
                    view.showNoNetWork();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                // Transport and parse failures both show the no-network view, whatever isFirst is.
                view.showNoNetWork();
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                view.showNoNetWork();
            }
        });
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sends uid, the given name and a random color with NO_CACHE. On success it reloads with
     * isFirst false and next true, so the new bag appears without the loading view.
     */
    @Override
    public void createBag(String title) {
        (HttpManager.newBaseUrlRequest(CollectionApi.createBag).cacheMode( CacheMode.NO_CACHE).params( "uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .params( "name", title).params( "color", RandomColors.randomColor())).execute( new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                onLoadState(false, true);
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String msg) {
                view.showToastMsg(msg);
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                view.showToastMsg("服务器错误，请稍后重试");
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showToastMsg("网络错误，请稍后重试");
            }
        });
    }

    @Override
    public void addToBag(long id) {
        // Comma-separated ids of the selected audios
        String aids = "";
        // Joins the ids with commas and no trailing comma: ids 5, 8 and 13 give "5,8,13", and an
        // empty selection sends an empty string.
        for (int i = 0; i < audioModels.size(); i++) {
            aids += audioModels.get(i).getId();
            if (i != audioModels.size() - 1) {
                aids += ",";
            }
        }
        (HttpManager.newBaseUrlRequest(CollectionApi.moveAudios).params( "uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .params( "bid", id).params( "aid", aids)).execute( new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                view.showToastMsg("添加成功");
                EventSender.postEvent(200020);
                view.finishActivity();
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String msg) {
                // Result, parse and request failures all just finish the activity, with no message
                // shown.
                view.finishActivity();
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                view.finishActivity();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.finishActivity();
            }
        });
        view.finishActivity();
    }

}
