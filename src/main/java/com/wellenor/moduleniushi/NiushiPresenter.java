/*
 * Fetches the course index for the current client and feeds it to the course view. onLoadState is
 * the full load: it may show the loading view, then reports success through showCourses,
 * showNormal and refreshFinish(true), and each failure through showNoNetWork and
 * refreshFinish(false). reloadCourses sends the same request but updates only the rows through
 * refreshCourses and shows nothing on failure.
 */
package com.wellenor.moduleniushi;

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

public class NiushiPresenter extends BasePresenter<NiushiContract.NiushiView> implements NiushiContract.NiushiPresenterApi {

    public NiushiPresenter(NiushiContract.NiushiView view, Intent intent) {
        super(view, intent);
    }

    /**
     * 加载状态
     */
    @Override
    public void onLoadState(boolean isPullRefresh, boolean isLoadMore) {

        // Only a pull-down refresh shows the loading view; other loads keep the current content
        // visible until the response arrives.
        if(isPullRefresh) {
            view.showLoading(null);
        }

        // The uid is the client id from app config turned into a string; with no stored id it is
        // sent as "0".
        PostRequest request = HttpManager
                .newBaseUrlRequest(CourseApi.jsonCourseIndex)
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "");

        request.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                CourseResponse courseInnerResponse = JsonUtils.fromJsonBean(s, CourseResponse.class);
                // A null parse result is handled like a network failure so the refresh spinner
                // still stops.
                if(courseInnerResponse != null) {
                    view.showCourses(courseInnerResponse.getResponse());
                    view.showNormal();

                    view.refreshFinish(true);
                } else {
                    view.showNoNetWork();
                    view.refreshFinish(false);
                }
            }

            @Override
            protected void onResultError(String s, Call call, Response response, String msg) {
                // Result errors also show the callback's message as a toast.
                view.showNoNetWork();
                view.showToastMsg(msg);
                view.refreshFinish(false);
            }


            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                e.printStackTrace();
                view.showNoNetWork();
                view.refreshFinish(false);
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showNoNetWork();
                view.refreshFinish(false);
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    public void reloadCourses() {
        // Same endpoint and uid as onLoadState, but without a loading view, so the fragment can
        // refetch on resume without covering the screen.
        PostRequest request = HttpManager
                .newBaseUrlRequest(CourseApi.jsonCourseIndex)
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "");

        request.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                CourseResponse courseInnerResponse = JsonUtils.fromJsonBean(s, CourseResponse.class);
                if(courseInnerResponse != null) {
                    view.refreshCourses(courseInnerResponse.getResponse());
                }
            }

            // Failures are ignored, leaving the displayed rows unchanged.
            @Override
            protected void onResultError(String s, Call call, Response response, String s2) {

            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {

            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {

            }
        });
    }


    /**
     * 初始化View
     */
    @Override
    public void onInitView() {

    }

    /**
     * 事件进来了
     */
    @Override
    public void onEventComming(EventMessage eventMessage) {

    }





}
