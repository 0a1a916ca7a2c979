/*
 * Fetches the course index for the current client id and passes it to the course view in two ways.
 * onLoadState runs the full cycle of loading, content or no-network state, and refresh completion.
 * refreshData repeats the same request silently and only hands a successful result to refreshView.
 * Both use the view field from BasePresenter.
 */
package com.wellenor.modulecourse;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.CourseApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.CourseResponse;

import okhttp3.Call;
import okhttp3.Response;

public class CourseDataPresenter extends BasePresenter<CourseContract.CourseView> implements CourseContract.CoursePresenter {
    public CourseDataPresenter(CourseContract.CourseView courseView, Intent intent) {
        super(courseView, intent);
    }
    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadState(final boolean isClear, boolean isRefresh) {
        // Only clearing loads cover the screen with the loading view. Other loads keep the current
        // content visible.
        if (isClear){
            view.showLoading(null);
        }

        // The uid parameter is AppConfig's "clientid" value, with fallback 0, turned into a string
        // by concatenation.
        PostRequest postRequest = HttpManager.newBaseUrlRequest(CourseApi.jsonCourseIndex)
                .params("uid","" + AppConfig.getInstance().getValue("clientid", 0));
        postRequest.execute(new JsonCallback() {

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showNoNetWork();
                view.refreshFinish(false);
            }

            @Override
            protected void onSuccess(String s, Call call, Response response) {
                CourseResponse courseResponse = JsonUtils.fromJsonBean(s,CourseResponse.class);
                // A null parse result is treated like a network failure, and the refresh is
                // reported as failed.
                if (courseResponse != null){
                    view.updateView(courseResponse.getResponse());
                    view.showNormal();
                    view.refreshFinish(true);
                }else {
                    view.showNoNetWork();
                    view.refreshFinish(false);
                }
            }

            // Unlike the other failures, a server-reported error also shows its message as a
            // toast.
            @Override
            protected void onResultError(String s, Call call, Response response, String errorMsg) {
                view.showNoNetWork();
                view.showToastMsg(errorMsg);
                view.refreshFinish(false);
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                view.showNoNetWork();
                view.refreshFinish(false);
            }
        });
    }

    /**
     * CourseFragment.onResume calls this after its flag asks for a reload. It shows no loading
     * view, changes no state and makes no refresh-layout call, and it drops every failure, so the
     * screen keeps its previous content.
     */
    @Override
    public void refreshData() {
        PostRequest postRequest = HttpManager.newBaseUrlRequest(CourseApi.jsonCourseIndex)
                .params("uid","" + AppConfig.getInstance().getValue("clientid", 0));
        postRequest.execute(new JsonCallback() {

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {

            }

            @Override
            protected void onSuccess(String s, Call call, Response response) {
                CourseResponse courseResponse = JsonUtils.fromJsonBean(s,CourseResponse.class);
                if (courseResponse != null){
                    // The view does nothing with this when it has no adapter yet or the unit list
                    // is null.
                    view.refreshView(courseResponse.getResponse());
                }
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String errorMsg) {

            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {

            }
        });
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
