/*
 * Loads and renames the audios of one collected bag for the audio view. The bag comes from the
 * intent's "collectBagModel" extra, the key the album list uses when routing here. onInitView
 * shows an empty list and the bag info. onLoadState picks an endpoint from the bag type and hands
 * the parsed list to the view. Successful renames update the local model and re-show the info.
 */
package com.wellenor.moduleme.collect.audios;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.CollectionApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.basemodels.response.CollectBagAudioListResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CollectBagAudiosPresenter extends BasePresenter<CollectBagAudiosContract.View> implements CollectBagAudiosContract.Presenter {
    /**
     * Read once in the constructor and reused by every request. The rename request changes its
     * name in place.
     */
    private CollectBagModel bagModel;
    /**
     * Replaced wholesale by each successful load.
     */
    private List<AudioModel> audios;

    public CollectBagAudiosPresenter(CollectBagAudiosContract.View view, Intent intent) {
        super(view, intent);
        // The cast needs the extra to hold a CollectBagModel. A missing extra yields null, which
        // later calls dereference.
        this.bagModel = (CollectBagModel) intent.getSerializableExtra("collectBagModel");
    }

    @Override
    public void onEventComming(EventMessage message) {

    }

    @Override
    public void onInitView() {
        // Starts with an empty list so the view has an adapter before the first request returns.
        audios= new ArrayList<>();
        view.showAudioList(audios);
        view.showBagInfo(bagModel);
    }

    /**
     * Both flags are unused. Type 0 queries by bag id as "bid", type 1 by "album_id", and any
     * other type sends no request.
     */
    @Override
    public void onLoadState(boolean isFirst, final boolean isLoadMore) {
        // Shown before the type check. Every callback of the requests below dismisses it with
        // showNormal.
        view.showLoading("更新列表中...");
        if (bagModel.getType()==0) {
            // The uid param is the "clientid" config value turned into a string, for example 0
            // becomes "0".
            HttpManager.newBaseUrlRequest(CollectionApi.showAudioList)
                    .params("uid", ""+AppConfig.getInstance().getValue("clientid", 0)).params("bid", bagModel.getId())
                    .execute(new JsonCallback() {
                        @Override
                        protected void onSuccess(String s, Call call, Response response) {
                            // Dismisses loading before parsing, so a parse failure still clears
                            // it.
                            view.showNormal();
                            CollectBagAudioListResponse collectBagAudioListResponse = JsonUtils.fromJsonBean(s, CollectBagAudioListResponse.class);
                            // A null parse result leaves both the list and the view unchanged.
                            if (collectBagAudioListResponse!=null) {
                                //赋值
                                audios= collectBagAudioListResponse.getResponse().getAudioList();
                                view.showAudioListWithBag(audios, bagModel);
                            }
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            view.showNormal();
                        }

                        @Override
                        protected void onParseError(String s, Call call, Response response, Exception e) {
                            view.showNormal();
                        }

                        @Override
                        protected void onResultError(String s, Call call, Response response, String s1) {
                            view.showNormal();
                        }
                    });
        }
        else if (bagModel.getType()==1) {
            // Same flow as the type-0 request, with a different endpoint and id key.
            HttpManager.newBaseUrlRequest(CollectionApi.showAlbumAudios)
                    .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0)).params("album_id", bagModel.getId())
                    .execute(new JsonCallback() {
                        @Override
                        protected void onSuccess(String s, Call call, Response response) {
                            view.showNormal();
                            CollectBagAudioListResponse collectBagAudioListResponse = JsonUtils.fromJsonBean(s, CollectBagAudioListResponse.class);
                            if (collectBagAudioListResponse!=null) {
                                //赋值
                                audios= collectBagAudioListResponse.getResponse().getAudioList();
                                view.showAudioListWithBag(audios, bagModel);
                            }
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            view.showNormal();
                        }

                        @Override
                        protected void onParseError(String s, Call call, Response response, Exception e) {
                            view.showNormal();
                        }

                        @Override
                        protected void onResultError(String s, Call call, Response response, String s1) {
                            view.showNormal();
                        }
                    });
        }
    }

    /**
     * Does nothing unless the bag type is 0. The name is applied locally only after the server
     * reports success.
     */
    @Override
    public void renameBag(final String name) {
        //仅类型为0的专辑可用
        if (bagModel.getType()==0) {
            HttpManager.newBaseUrlRequest(CollectionApi.editBag)
                    .params("uid", ""+AppConfig.getInstance().getValue("clientid", 0))
                    .params("bid", bagModel.getId())
                    .params("name", name)
                    .execute(new JsonCallback() {
                        @Override
                        protected void onSuccess(String s, Call call, Response response) {
                            // Updating the model first makes the following showBagInfo show the
                            // new title and pre-fill it in the next dialog.
                            bagModel.setName(name);
                            view.showBagInfo(bagModel);
                        }

                        // The error callbacks leave the model and the view unchanged.
                        @Override
                        protected void onParseError(String s, Call call, Response response, Exception e) {

                        }

                        @Override
                        protected void onResultError(String s, Call call, Response response, String s1) {

                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {

                        }
                    });
        }
    }
}
