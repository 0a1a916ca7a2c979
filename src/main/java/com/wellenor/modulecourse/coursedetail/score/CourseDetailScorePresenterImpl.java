/*
 * Loads one course's score for the view: a POST with the course id and client id, whose JSON reply
 * is parsed and pushed to refreshView, with loading, normal and no-network states around it. The
 * course id comes from the launching intent, and event code 100005 carrying that id triggers a
 * reload.
 */
package com.wellenor.modulecourse.coursedetail.score;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.CourseApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.CourseDetailScoreResponse;

import okhttp3.Call;
import okhttp3.Response;

public class CourseDetailScorePresenterImpl extends BasePresenter<CourseDetailScoreContract.CourseDetailScoreView> implements CourseDetailScoreContract.CourseDetailScorePresenter{
    private String courseId="";
    public CourseDetailScorePresenterImpl(CourseDetailScoreContract.CourseDetailScoreView view, Intent intent) {
        super(view, intent);
        // getStringExtra gives null when the extra is missing, replacing the empty default; a null
        // id then never matches an event's text.
        courseId = intent.getStringExtra("courseId");
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadState(boolean fromScrollRefresh, boolean refreshByGuide) {
        // Shown before every request; each callback below ends it with either the normal or the
        // no-network state.
        view.showLoading("");
        PostRequest request= HttpManager.newBaseUrlRequest(CourseApi.jsonCoursePageScore)
                .addParams("course_id", courseId)
                .addParams("uid", ""+AppConfig.getInstance().getValue("clientid",0));
        request.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String data, Call call, Response response) {
                CourseDetailScoreResponse scoreResponse=JsonUtils.fromJsonBean(data, CourseDetailScoreResponse.class);
                // A null parse result skips refreshView but still switches back to the normal
                // state.
                if(scoreResponse!=null){
                    view.refreshView(scoreResponse.getResponse());
                }
                view.showNormal();
            }

            @Override
            protected void onResultError(String data, Call call, Response response, String errorMsg) {
                // Only result errors also show the server message; parse and request failures show
                // the no-network state alone.
                view.showNoNetWork();
                view.showToastMsg(errorMsg);
            }

            @Override
            protected void onParseError(String data, Call call, Response response, Exception e) {
                view.showNoNetWork();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.showNoNetWork();
            }
        });
    }

    @Override
    public void onEventComming(EventMessage eventMsg) {
        switch (eventMsg.getCode()) {
            case 100005:
                // Reloads only when the event text equals this presenter's course id.
                if(eventMsg.getText().equals(courseId)){
                    onLoadState(false,false);
                }
                break;
        }
    }
}
