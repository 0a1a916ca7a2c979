/*
 * Loads a course's audio list for the detail View. The course id comes from the launching Intent
 * and onInitView passes it to the View. onLoadState posts the id, together with the user id, to
 * the course-audio endpoint and hands the parsed result to refreshView. Failures leave the View in
 * its no-network state. An event with code 100005 carrying the same course id triggers a fresh
 * load.
 */
package com.wellenor.modulecourse.coursedetail.audio;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.AppConfig;
import com.wellenor.base.api.CourseApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.CourseAudioResponse;

import okhttp3.Call;
import okhttp3.Response;

public class CourseDetailAudioPresenter extends BasePresenter<CourseDetailAudioContract.View> implements CourseDetailAudioContract.Presenter {
    /**
     * The constructor overwrites the empty default; getStringExtra returns null when the extra is
     * absent, and then no event text can equal it.
     */
    private String courseId = "";

    public CourseDetailAudioPresenter(CourseDetailAudioContract.View view, Intent intent) {
        super(view, intent);
        courseId = intent.getStringExtra("courseId");
    }

    @Override
    public void onInitView() {
        view.setCourseId(courseId);
    }

    @Override
    public void onLoadState(boolean isInitialLoading, boolean isPullRefresh) {
        // Both flags are ignored, so every call shows the loading view and sends a new request.
        view.showLoading("");
        PostRequest request = HttpManager.<String>newBaseUrlRequest(CourseApi.jsonCoursePageAudio).
                params("course_id", courseId).
                params("uid", AppConfig.getInstance().getValue("clientid", 0) + "");
        request.execute(new JsonCallback() {
            @Override
            protected void onResultError(String data, Call call, Response response, String msg) {
                // Each failure callback ends in the no-network state so the loading view does not
                // stay up; only server result errors also show the message as a toast.
                view.showNoNetWork();
                view.showToastMsg(msg);
            }

            @Override
            protected void onParseError(String data, Call call, Response response, Exception e) {
                view.showNoNetWork();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showNoNetWork();

            }

            @Override
            protected void onSuccess(String data, Call call, Response response) {
                CourseAudioResponse apiResponse = JsonUtils.fromJsonBean(data, CourseAudioResponse.class);
                // If parsing yields null, the list is left as it was, but showNormal below still
                // clears the loading view.
                if (apiResponse != null) {
                    view.refreshView(apiResponse.getResponse());
                }
                view.showNormal();
            }
        });
    }

    @Override
    public void onEventComming(EventMessage e) {
        switch (e.getCode())
        {
            case 100005:
                // The comparison is by value, so only events for this screen's course reload it.
                if(e.getText().equals(courseId)){
                    onLoadState(false, false);
                }
                break;
        }
    }
}
