/*
 * Loads the upcoming-course list for the current client and sends the result to the view.
 * onInitView hands the view an empty list first. Each onLoadState call then posts a request with
 * the client id and maps the outcome to view calls. On success it passes the data, shows the
 * normal state and finishes the refresh as successful. Every failure path shows the no-network
 * state and finishes the refresh as failed.
 */
package com.wellenor.modulecourse.coruselist.comming;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.api.CourseApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.CourseModel;
import com.wellenor.basemodels.response.CourseResponse;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 即将开始的课程
 */
public class CourseListCommingPresenter extends BasePresenter<CourseListCommingContract.View> implements
        CourseListCommingContract.Presenter {

    public CourseListCommingPresenter(CourseListCommingContract.View view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {
        // Gives the view an empty list, so an adapter exists before any data arrives.
        view.initAdapter(new ArrayList<CourseModel>());
    }

    @Override
    public void onLoadState(boolean isRefresh, boolean isLoadMore) {
        // The loading state is shown only for a refresh, not for a load-more.
        if (isRefresh) {
            view.showLoading(null);
        }
        PostRequest postRequest = HttpManager.newBaseUrlRequest(CourseApi.jsonCourseList);

        // The client id is sent as a string. When no clientid is stored, the default 0 gives "0".
        postRequest.params("uid", "" + AppConfig.getInstance().getValue("clientid", 0));

        postRequest.execute(new JsonCallback() {
            @Override
            protected void onParseError(String jsonStr, Call call, Response response, Exception e) {
                view.showNoNetWork();
                view.refreshFinish(false);
            }

            @Override
            protected void onSuccess(String jsonStr, Call call, Response response) {
                // A response that does not parse into a CourseResponse comes back as null here,
                // and it is handled like a network error below.
                CourseResponse courseResponse = JsonUtils.fromJsonBean(jsonStr, CourseResponse.class);
                if (courseResponse != null) {
                    view.refreshAdapterData(courseResponse.getResponse());
                    view.showNormal();
                    view.refreshFinish(true);
                } else {
                    view.showNoNetWork();
                    view.refreshFinish(false);
                }
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showNoNetWork();
                view.refreshFinish(false);
            }

            @Override
            protected void onResultError(String jsonStr, Call call, Response response, String errMsg) {
                // This is the only failure path that also shows the server's error message as a
                // toast.
                view.showNoNetWork();
                view.showToastMsg(errMsg);
                view.refreshFinish(false);
            }
        });
    }

    /**
     * This presenter takes no action on incoming events.
     */
    @Override
    public void onEventComming(EventMessage message) {

    }
}
