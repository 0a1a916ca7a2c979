/*
 * Loads the user's bag list or album list for a batch-editing screen, shows it, and when the user
 * goes back sends the list's ids to the server before closing the screen. The intent's "type"
 * extra chooses the list: 0 for bags, 1 for albums. The field bags is shared by all three steps.
 * onInitView hands the view an empty list. onLoadState replaces it with the server or cached list.
 * handleBack joins the ids of whatever list bags references at that moment.
 */
package com.wellenor.moduleme.collect.batch.batchbag;

import android.content.Context;
import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.CollectionApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.basemodels.response.CollectBagListResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CollectBagPresenter extends BasePresenter<BatchBagContract.BatchBagView> implements BatchBagContract.BatchBagPresenter {

    /**
     * Null until onInitView runs, then replaced on each successful load; the same list object is
     * passed to the view.
     */
    private List<CollectBagModel> bags;
    private Context context;
    /**
     * 0 selects bags and 1 selects albums; for any other value neither branch in onLoadState or
     * handleBack runs.
     */
    private int type = 0;

    public CollectBagPresenter(BatchBagContract.BatchBagView view, Intent intent) {
        super(view, intent);
        // Read once at construction, defaulting to 0 when the extra is absent.
        type = intent.getIntExtra("type",0);
    }

    @Override
    public void bindContext(Context context) {
        this.context=context;
    }

    @Override
    public void handleBack() {
        // Ids 3, 7, 9 in list order become "3,7,9"; a null or empty list becomes "#".
        String bids = joinIds(bags);
        if(type == 0){
            (HttpManager.newBaseUrlRequest(CollectionApi.refreshBagList)
                    .addParam("uid",AppConfig.getInstance().getValue("clientid", 0)+"",new boolean[0])
                    .addParam("bid",bids,new boolean[0]))
                    .execute(new JsonCallback() {
                        // All four outcomes finish the activity, so the screen closes only after
                        // the request answers, whether it succeeded or failed.
                        @Override
                        protected void onSuccess(String json, Call call, Response response) {
                            view.finishActivity();
                        }

                        @Override
                        protected void onResultError(String json, Call call, Response response, String uuid) {
                            view.finishActivity();
                        }

                        @Override
                        protected void onParseError(String json, Call call, Response response, Exception e) {
                            view.finishActivity();
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            view.finishActivity();
                        }
                    });
        }else if(type == 1){
            (HttpManager.newBaseUrlRequest(CollectionApi.refreshAlbumList)
                    .addParam("uid",AppConfig.getInstance().getValue("clientid", 0)+"",new boolean[0])
                    .addParam("collect_order",bids,new boolean[0]))
                    .execute(new JsonCallback() {
                        @Override
                        protected void onSuccess(String json, Call call, Response response) {
                            view.finishActivity();
                        }

                        @Override
                        protected void onResultError(String json, Call call, Response response, String uuid) {
                            view.finishActivity();
                        }

                        @Override
                        protected void onParseError(String json, Call call, Response response, Exception e) {
                            view.finishActivity();
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            view.finishActivity();
                        }
                    });
        }
    }

    @Override
    public void onInitView() {
        // Gives the view a non-null list before any load finishes, so handleBack has a list to
        // join even if loading never succeeds.
        bags = new ArrayList<>();
        view.showBags(bags);
    }

    @Override
    public void onLoadState(boolean isFirstIn, boolean isCache) {
        // The cache key appends the client id, so each user's cached list is kept apart.
        if(type == 0){
            (HttpManager.newBaseUrlRequest(CollectionApi.showBagList)
                    .cacheKey(CollectionApi.showBagList + AppConfig.getInstance().getValue("clientid", 0))
                    .setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .addParam("uid",AppConfig.getInstance().getValue("clientid", 0)+"",new boolean[0]))
                    .execute(new JsonCallback() {
                        @Override
                        protected void onSuccess(String json, Call call, Response response) {
                            CollectBagListResponse collectBagListResponse =  JsonUtils.fromJsonBean(json,CollectBagListResponse.class);
                            if (collectBagListResponse != null && collectBagListResponse.getResponse() != null) {
                                bags = collectBagListResponse.getResponse().getBagList();
                                // A leading entry with id -1 is dropped, so it is neither shown
                                // nor included in the ids sent on back.
                                if (bags.size() > 0 && bags.get(0).getId() == -1) {
                                    bags.remove(0);
                                }
                                // Passes the new list object; the view's earlier reference from
                                // onInitView is no longer the one this presenter holds.
                                view.refreshBags(bags);

                            }
                        }

                        // Errors are ignored; the view keeps whatever list it last received.
                        @Override
                        protected void onResultError(String json, Call call, Response response, String uuid) {

                        }

                        @Override
                        protected void onParseError(String json, Call call, Response response, Exception e) {

                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {

                        }
                    });
        }else if(type == 1){
            (HttpManager.newBaseUrlRequest(CollectionApi.showBagList)
                    .cacheKey(CollectionApi.showBagList + AppConfig.getInstance().getValue("clientid", 0))
                    .setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .addParam("uid",AppConfig.getInstance().getValue("clientid", 0)+"",new boolean[0]))
                    .execute(new JsonCallback() {
                        @Override
                        protected void onSuccess(String json, Call call, Response response) {
                            CollectBagListResponse collectBagListResponse =  JsonUtils.fromJsonBean(json,CollectBagListResponse.class);
                            if (collectBagListResponse != null && collectBagListResponse.getResponse() != null) {
                                // Album entries are read into the same bags field and go through
                                // the same -1 filtering as bags.
                                bags = collectBagListResponse.getResponse().getAlbumList();
                                if (bags.size() > 0 && bags.get(0).getId() == -1) {
                                    bags.remove(0);
                                }
                                view.refreshBags(bags);

                            }
                        }

                        @Override
                        protected void onResultError(String json, Call call, Response response, String uuid) {

                        }

                        @Override
                        protected void onParseError(String json, Call call, Response response, Exception e) {

                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {

                        }
                    });
        }

    }

    /**
     * Builds a comma-separated string of ids in list order, or "#" when there is nothing to join.
     */
    private String joinIds(List<CollectBagModel> audios) {
        String ids = "";
        if (audios != null && audios.size() > 0) {
            for (int i = 0; i < audios.size(); i++) {
                // Every id except the last is followed by a comma, so the string has no trailing
                // separator.
                if (i != audios.size() - 1) {
                    ids += (audios.get(i).getId() + ",");
                } else {
                    ids += (audios.get(i).getId());
                }
            }
        } else {
            ids = "#";
        }
        return ids;
    }

    /**
     * No events are handled by this presenter.
     */
    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

}
