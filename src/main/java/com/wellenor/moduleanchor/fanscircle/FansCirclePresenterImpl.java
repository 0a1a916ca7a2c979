/*
 * Lists the avatar frames the user can choose and sets the chosen one. onInitView hands the view
 * an empty list at once; onLoadState then asks the server for the frames of the current client id
 * and passes the parsed list to the view. selectCircle posts the choice, and only on success does
 * saveAvatarCircle fetch the frame now set, store it in AppConfig and finish the activity. Every
 * request reads the user id from AppConfig's clientid, defaulting to 0; failures of the list show
 * the no-network state, while failures of setting hide the loading state and toast a message.
 */
package com.wellenor.moduleanchor.fanscircle;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.FansCircleModel;
import com.wellenor.basemodels.response.FansCircleGetResponse;
import com.wellenor.basemodels.response.FansCircleListResponse;
import com.wellenor.base.event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FansCirclePresenterImpl extends BasePresenter<FansCircleContract.FansCircleView> implements FansCircleContract.FansCirclePresenter {
    /**
     * Starts as an empty list given to the view, then is replaced, not filled, by each parsed
     * answer, so the view only sees new data through refreshCircles.
     */
    private List<FansCircleModel> fansCircles;

    public FansCirclePresenterImpl(FansCircleContract.FansCircleView view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {
        fansCircles = new ArrayList<>();
        // The view gets a list before any request answers, so it can draw its empty state right
        // away.
        view.showCircles(fansCircles);

    }

    @Override
    public void onLoadState(boolean showLoading, boolean isRefresh) {
        if (showLoading) view.showLoading("加载中...");
        // The cache key ends with the client id, so two users on one device keep separate cached
        // lists; the isRefresh flag plays no part in the request.
        HttpManager.newBaseUrlRequest(UserApi.circleList)
                .cacheKey(UserApi.circleList + AppConfig.getInstance().getValue("clientid", 0))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .addParam("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        // Loading is hidden only when this call showed it, so a quiet reload
                        // leaves the view's state alone.
                        if (showLoading) view.showNormal();
                        FansCircleListResponse fansCircleListResponse = JsonUtils.fromJsonBean(s, FansCircleListResponse.class);
                        // A body that parses to null leaves the list shown before unchanged.
                        if (fansCircleListResponse != null) {
                            fansCircles = (fansCircleListResponse.getResponse());
                            view.refreshCircles(fansCircles);
                        }
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String msg) {
                        // Server errors, parse errors and transport errors all end in the same
                        // no-network state.
                        view.showNoNetWork();
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        view.showNoNetWork();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        view.showNoNetWork();
                    }
                });
    }

    @Override
    public void selectCircle(FansCircleModel model) {
        view.showLoading("正在设置头像框，请稍后...");
        // A null model is still sent, with aid -1 in place of a frame id.
        int aid = -1;
        if (model != null)
            aid = model.getId();
        HttpManager.newBaseUrlRequest(UserApi.setCircle)
                .addParam("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .addParam("aid", aid)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        // The loading state stays up here; saveAvatarCircle ends it, either by
                        // finishing the activity or by showNormal on failure.
                        saveAvatarCircle();
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String msg) {
                        view.showNormal();
                        // The server's own message is shown as given, unlike the fixed text used
                        // for the other two failures.
                        view.showToastMsg(msg);
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        view.showNormal();
                        view.showToastMsg("设置头像边框失败，请稍后再试");
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        view.showNormal();
                        view.showToastMsg("设置头像边框失败，请稍后再试");
                    }
                });
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    private void saveAvatarCircle() {
        // NO_CACHE makes this read come from the server, so the stored value reflects the choice
        // just posted rather than an older cached answer.
        HttpManager.newBaseUrlRequest(UserApi.getCircle)
                .cacheMode(CacheMode.NO_CACHE)
                .cacheKey(UserApi.getCircle + AppConfig.getInstance().getValue("clientid", 0))
                .addParam("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        FansCircleGetResponse userTitleResponse = JsonUtils.fromJsonBean(s, FansCircleGetResponse.class);
                        String circle = userTitleResponse.getResponse();
                        // The frame is stored before the activity finishes, so the value is saved
                        // by the time the screen closes.
                        AppConfig.getInstance().putValue("CK_USER_AVATAR_CIRCLE", circle);
                        view.finishActivity();
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String msg) {
                        // Each failure of this read keeps the activity open and shows the same
                        // fixed text, even though the set itself already succeeded.
                        view.showNormal();
                        view.showToastMsg("设置头像边框失败，请稍后再试");
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        view.showNormal();
                        view.showToastMsg("设置头像边框失败，请稍后再试");
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        view.showNormal();
                        view.showToastMsg("设置头像边框失败，请稍后再试");
                    }
                });
    }
}
