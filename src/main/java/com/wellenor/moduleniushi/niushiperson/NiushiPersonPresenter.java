/*
 * Loads one person's detail for the view and tracks the pop-up shown after a tryout. The id comes
 * from the intent extra niushiID, and onLoadState posts it with the client id to personPage. On
 * success it passes the info to showDetail, keeps jumpTimes as state and jumpInfo as the pop-up
 * model, then restores the normal view. Any failure shows the no-network view. markViewed posts
 * the client id to updateJumpLog and ignores the outcome.
 */
package com.wellenor.moduleniushi.niushiperson;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.NsbApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.PopWinModel;
import com.wellenor.basemodels.response.NiushiResponse;

import okhttp3.Call;
import okhttp3.Response;

public class NiushiPersonPresenter extends BasePresenter<NiushiPersonContract.View> implements NiushiPersonContract.Presenter {
    /**
     * 0 means no id was passed.
     */
    private long niushiId = 0L;

    private PopWinModel popWinModel;

    /**
     * Stays at -1 until a load succeeds, so the fragment's check for 0 fails before data arrives.
     * After that it holds jumpTimes from the server, and becomes 1 once the pop-up is shown.
     */
    private int state = -1;

    public NiushiPersonPresenter(NiushiPersonContract.View view, Intent data) {
        super(view, data);
        // A missing extra gives the default 0, widened to long.
        this.niushiId = data.getIntExtra("niushiID", 0);
    }


    @Override
    public void onInitView() {
        // Without an id there is nothing to load, so a toast is shown and the screen closes.
        if (this.niushiId == 0L) {
            ToastUtils.make(BaseApplication.AppContext, "").show();
            this.view.finishActivity();
        }
    }

    @Override
    public void onLoadState(boolean isFirstLoading, boolean isPullToReflash) {
        // The loading view stays up until showNormal on success or showNoNetWork on any failure.
        this.view.showLoading("");
        (HttpManager.newBaseUrlRequest(NsbApi.personPage)
                .params("user_id", new StringBuilder()
                        .append(AppConfig.getInstance().getValue("clientid", 0))
                        .toString(), new boolean[0])
                .params("teacher_id", this.niushiId, new boolean[0]))
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        // A null parse result or a response without info counts as a server error
                        // rather than a success.
                        NiushiResponse value = JsonUtils.fromJsonBean(s, NiushiResponse.class);
                        if (value != null && value.getResponse().getInfo() != null) {
                            NiushiPersonPresenter.this.view.showDetail(value.getResponse().getInfo());
                            // State and pop-up model are stored only on success, so after a
                            // failure they keep their earlier values.
                            NiushiPersonPresenter.this.state = value.getResponse().getJumpTimes();
                            NiushiPersonPresenter.this.popWinModel = value.getResponse().getJumpInfo();
                            NiushiPersonPresenter.this.view.showNormal();
                        } else {
                            NiushiPersonPresenter.this.view.showToastMsg("服务端返回出错");
                            NiushiPersonPresenter.this.view.showNoNetWork();
                        }
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String message) {
                        NiushiPersonPresenter.this.view.showToastMsg(message);
                        NiushiPersonPresenter.this.view.showNoNetWork();
                    }

                    // Parse and request failures show the no-network view without a toast, unlike
                    // result errors.
                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        NiushiPersonPresenter.this.view.showNoNetWork();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        NiushiPersonPresenter.this.view.showNoNetWork();
                    }
                });
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public PopWinModel getPopWinModel() {
        return this.popWinModel;
    }

    /**
     * Fire-and-forget: every callback is empty, so a failed report is silently lost and state is
     * not touched here.
     */
    @Override
    public void markViewed() {
        (HttpManager.newBaseUrlRequest(NsbApi.updateJumpLog)
                .params("user_id", new StringBuilder()
                        .append(AppConfig.getInstance().getValue("clientid", 0))
                        .toString(), new boolean[0]))
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String message) {
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                    }
                });
    }

    @Override
    public void onEventComming(EventMessage event) {

    }
}
