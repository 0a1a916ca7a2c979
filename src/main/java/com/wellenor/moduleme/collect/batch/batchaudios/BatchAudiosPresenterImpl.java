/*
 * Presenter for batch-editing the audios of one collection. It takes the audio list handed over
 * through MediaCache and the CollectBagModel from the launching Intent, shows them, and sends
 * edited id lists to the server. The bag's type picks the endpoint and id parameter for both
 * update paths. updateAudios posts the ids and closes the screen whatever the outcome.
 * replaceAudios keeps the screen open: on success it rewrites the caller's list in place and
 * redraws it, and on failure it restores the normal state. buildAudioIds turns a list into the
 * comma-separated aid parameter that both paths share.
 */
package com.wellenor.moduleme.collect.batch.batchaudios;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.CollectionApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.media.MediaCache;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.CollectBagModel;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BatchAudiosPresenterImpl extends BasePresenter<BatchAudiosContract.BatchAudiosView> implements BatchAudiosContract.BatchAudiosPresenter {

    /**
     * Audio list taken from MediaCache at construction; it is null when nothing was cached, and in
     * that case onInitView shows nothing.
     */
    private List<AudioModel> audioList;
    private CollectBagModel bagModel;

    public BatchAudiosPresenterImpl(BatchAudiosContract.BatchAudiosView bagView, Intent intent) {
        super(bagView, intent);
        // Both update methods dereference bagModel, so the launching intent must carry the
        // "collectBagModel" extra.
        this.bagModel = (CollectBagModel) intent.getSerializableExtra("collectBagModel");
        this.audioList = MediaCache.getAudioList();
        // Clearing the cache right after reading hands the list to this presenter once, so a later
        // screen does not pick up the same list.
        MediaCache.setAudioList(null);
    }

    @Override
    public void onLoadState(boolean isLoadMore, boolean isRefresh) {

    }

    @Override
    public void onInitView() {
        if (audioList != null) {
            view.showAudios(audioList, bagModel);
            MediaCache.setAudioList(null);
        }

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    /**
     * The parameter shadows the field, so the ids sent come from the caller's list and not from
     * the one loaded from MediaCache.
     */
    @Override
    public void updateAudios(List<AudioModel> audioList) {
        view.showLoading("更新列表中...");
        final String audioIds = buildAudioIds(audioList);
        // Type 0 sends the ids as "aid" with the bag id as "bid" to refreshAudioList. Type 1 sends
        // the same id as "album_id" to refreshAlbumAudioList. For any other type no request is
        // made and no callback runs. In both branches uid is the stored "clientid" value, or 0
        // when absent, turned into a string.
        if (bagModel.getType() == 0) {
            (HttpManager.newBaseUrlRequest(CollectionApi.refreshAudioList)
                    .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                    .params("bid", bagModel.getId())
                    .params("aid", audioIds))
                    .execute(new JsonCallback() {
                        // Every callback of this request ends with finishActivity, so the screen
                        // closes on success and on each kind of failure alike; only the toast
                        // differs.
                        @Override
                        protected void onSuccess(String body, Call call, Response response) {
                            view.showToastMsg("更新成功！");
                            view.finishActivity();
                        }

                        @Override
                        protected void onResultError(String body, Call call, Response response, String errorMsg) {
                            view.showToastMsg("更新失败，请重试！");
                            view.finishActivity();
                        }

                        @Override
                        protected void onParseError(String body, Call call, Response response, Exception e) {
                            view.showToastMsg("更新失败，请重试！");
                            view.finishActivity();
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            view.showToastMsg("更新失败，请重试！");
                            view.finishActivity();
                        }
                    });
        } else if (bagModel.getType() == 1) {
            (HttpManager.newBaseUrlRequest(CollectionApi.refreshAlbumAudioList)
                    .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                    .params("album_id", bagModel.getId())
                    .params("aid", audioIds))
                    .execute(new JsonCallback() {
                        @Override
                        protected void onSuccess(String body, Call call, Response response) {
                            view.showToastMsg("更新成功");
                            view.finishActivity();
                        }

                        @Override
                        protected void onResultError(String body, Call call, Response response, String errorMsg) {
                            view.showToastMsg("更新失败，请重试！");
                            view.finishActivity();
                        }


                        @Override
                        protected void onParseError(String body, Call call, Response response, Exception e) {
                            view.showToastMsg("更新失败，请重试！");
                            view.finishActivity();
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            view.showToastMsg("更新失败，请重试！");
                            view.finishActivity();
                        }
                    });
        }

    }

    /**
     * Unlike updateAudios, this keeps the screen open. newAudios must be a different list object
     * from audioList, because the success path clears audioList before copying newAudios into it.
     */
    @Override
    public void replaceAudios(final List<AudioModel> newAudios, final List<AudioModel> audioList) {
        view.showLoading("更新列表中...");
        final String audioIds = buildAudioIds(newAudios);
        if (bagModel.getType() == 0) {
            (HttpManager.newBaseUrlRequest(CollectionApi.refreshAudioList)
                    .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                    .params("bid", bagModel.getId())
                    .params("aid", audioIds))
                    .execute(new JsonCallback() {
                        // The caller's list is rewritten in place only after the server accepts
                        // the ids, so after a failure it still holds the previous contents and
                        // order.
                        @Override
                        protected void onSuccess(String body, Call call, Response response) {
                            audioList.clear();
                            audioList.addAll(newAudios);
                            view.updateAudios(audioList);
                        }

                        // showNormal ends the loading state that showLoading started, leaving the
                        // screen usable for another attempt.
                        @Override
                        protected void onResultError(String body, Call call, Response response, String errorMsg) {
                            view.showToastMsg("更新失败，请重试！");
                            view.showNormal();
                        }

                        @Override
                        protected void onParseError(String body, Call call, Response response, Exception e) {
                            view.showToastMsg("更新失败，请重试！");
                            view.showNormal();
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            view.showToastMsg("更新失败，请重试！");
                            view.showNormal();
                        }
                    });

        } else if (bagModel.getType() == 1) {
            (HttpManager.newBaseUrlRequest(CollectionApi.refreshAlbumAudioList)
                    .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                    .params("album_id", bagModel.getId())
                    .params("aid", audioIds))
                    .execute(new JsonCallback() {
                        // Same flow as the type 0 branch; only the endpoint and the name of the id
                        // parameter differ.
                        @Override
                        protected void onSuccess(String body, Call call, Response response) {
                            audioList.clear();
                            audioList.addAll(newAudios);
                            view.updateAudios(audioList);
                        }

                        @Override
                        protected void onResultError(String body, Call call, Response response, String errorMsg) {
                            view.showToastMsg("更新失败，请重试！");
                            view.showNormal();
                        }

                        @Override
                        protected void onParseError(String body, Call call, Response response, Exception e) {
                            view.showToastMsg("更新失败，请重试！");
                            view.showNormal();
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            view.showToastMsg("更新失败，请重试！");
                            view.showNormal();
                        }
                    });
        }
    }

    // Comma-separated audio ids; "#" stands for an empty list
    private String buildAudioIds(List<AudioModel> audioList) {
        String bagIds = "";
        if (audioList != null && audioList.size() > 0) {
            // For ids 3, 7 and 9 the loop appends "3," then "7," and finally "9" with no trailing
            // comma, giving "3,7,9". A single audio gives just its id.
            for (int n = 0; n < audioList.size(); n++) {
                if (n != audioList.size() - 1) {
                    bagIds += audioList.get(n).getId() + ",";
                } else {
                    bagIds += audioList.get(n).getId();
                }
            }
        } else {
            // A null list is handled the same as an empty one, so the aid parameter is never
            // blank.
            bagIds = "#";
        }
        return bagIds;
    }

}
