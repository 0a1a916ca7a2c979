/*
 * Loads a user's check-in data for one course and submits make-up check-ins, both as POST requests
 * carrying the client id and the course id. The course id and the resign state come from the
 * launching Intent. The resign flag of loadCheckinData decides whether the parsed data goes to
 * refreshView or refreshResignUI, and a successful make-up submit reloads through the normal path.
 */
package com.wellenor.modulecourse.coursedetail.checkin;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.AppConfig;
import com.wellenor.base.api.CourseApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.CourseCheckInResponse;
import com.wellenor.basemodels.response.CourseDetailCheckinDataResponse;

import okhttp3.Call;
import okhttp3.Response;

public class CourseDetailCheckinPresenter extends BasePresenter<CourseDetailCheckinContract.View> implements CourseDetailCheckinContract.Presenter {
    private String courseId = "0"; //课程id
    /**
     * Read from the "isResign" extra, defaulting to 0, and never reassigned, so after a make-up
     * submit the reloaded view still sees state 1.
     */
    private int resignState = 0;

    public CourseDetailCheckinPresenter(CourseDetailCheckinContract.View iView, Intent bundle) {
        super(iView, bundle);
        this.courseId = bundle.getStringExtra("courseId");
        this.resignState = bundle.getIntExtra("isResign", 0);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onEventComming(EventMessage event) {
    }

    @Override
    public int getResignState() {
        return resignState;
    }

    @Override
    public void loadResignData(boolean isReset, boolean isLoadingMore) {
        loadCheckinData(isReset, isLoadingMore, true);
    }

    /**
     * Sends is_resign=1 to the check-in endpoint. When the response parses, it reloads through
     * onLoadState, which delivers the data to refreshView; with resignState still 1, that shows
     * the success panel. A result error shows the server's message; the parse and request error
     * handlers have empty bodies.
     */
    @Override
    public void resignCheckin() {
        // The uid parameter is the stored "clientid" value, default 0, turned into a string, for
        // example 0 becomes "0".
        PostRequest postRequest = HttpManager.newBaseUrlRequest(CourseApi.jsonCourseUserSign)
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .params("course_id", courseId)
                .params("is_resign", 1);
        //补打卡
        postRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                CourseCheckInResponse courseCheckInResponse = JsonUtils.fromJsonBean(s, CourseCheckInResponse.class);
                if (courseCheckInResponse != null) {
                    //刷新数据
                    onLoadState(false, false);
                }
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {

            }

            @Override
            protected void onResultError(String s, Call call, Response response, String errorMessage) {
                view.showToastMsg(errorMessage);
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {

            }
        });
    }

    @Override
    public void onLoadState(boolean state, boolean isLoadingMore) {
        loadCheckinData(state, isLoadingMore, false);
    }

    /**
     * The state and loading flags come from the callers, and the resign flag chooses which view
     * method receives the data. The view is refreshed only when both the parsed response and its
     * inner data are non-null. The parse, result and request error handlers have empty bodies, so
     * in those cases the view gets no call and its loading dialog stays open.
     */
    private void loadCheckinData(final boolean state, final boolean isLoadingMore, final boolean resign) {
        PostRequest postRequest = HttpManager.newBaseUrlRequest(CourseApi.jsonCourseUserSignData)
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .params("course_id", courseId);

        postRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {

                CourseDetailCheckinDataResponse checkinDataResponse = JsonUtils.fromJsonBean(s, CourseDetailCheckinDataResponse.class);
                if (checkinDataResponse != null && checkinDataResponse.getResponse() != null) {
                    if (!resign)
                        view.refreshView(checkinDataResponse.getResponse());
                    else
                        view.refreshResignUI(checkinDataResponse.getResponse());
                }
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {

            }

            @Override
            protected void onResultError(String s, Call call, Response response, String errorMessage) {

            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {

            }
        });
    }
}
