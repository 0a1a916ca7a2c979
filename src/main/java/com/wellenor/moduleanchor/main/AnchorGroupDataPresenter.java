/*
 * Loads the anchor group data with a POST request and sets the view's loading, content, no-network
 * and refresh-finished states from the outcome. The view and intent passed to the constructor go
 * to BasePresenter, which supplies the view field used in the callbacks.
 */
package com.wellenor.moduleanchor.main;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.AnchorApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.AnchorGroupResponse;

import okhttp3.Call;
import okhttp3.Response;

public class AnchorGroupDataPresenter extends BasePresenter<AnchorGroupContract.AnchorGroupView> implements AnchorGroupContract.AnchorGroupPresenter {
    public AnchorGroupDataPresenter(AnchorGroupContract.AnchorGroupView view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadState(final boolean isClear, boolean isRefresh) {
        // The loading view is shown on every load, but showNormal below runs only for isClear
        // loads, so other loads end with just updateView and refreshFinish.
        view.showLoading(null);
        // The user id is read from AppConfig under "clientid" with 0 as the fallback, and
        // concatenation turns it into a string parameter.
        PostRequest postRequest = HttpManager.newBaseUrlRequest(AnchorApi.group)
                .params("uid","" + AppConfig.getInstance().getValue("clientid", 0));
        postRequest.execute(new JsonCallback() {
            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showNoNetWork();
                view.refreshFinish(false);
            }

            @Override
            protected void onSuccess(String s, Call call, Response response) {
                AnchorGroupResponse anchorGroupResponse = JsonUtils.fromJsonBean(s, AnchorGroupResponse.class);
                if (anchorGroupResponse != null){
                    view.updateView(anchorGroupResponse);
                    if (isClear){
                        view.showNormal();
                    }
                }else {
                    view.showNoNetWork();
                }
                // The refresh is reported as successful whenever a body arrives, even when parsing
                // gave null.
                view.refreshFinish(true);
            }

            // Server-reported errors and parse errors end the same way as transport errors.
            @Override
            protected void onResultError(String s, Call call, Response response, String errorMsg) {
                view.showNoNetWork();
                view.refreshFinish(false);
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                view.showNoNetWork();
                view.refreshFinish(false);
            }
        });


    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
