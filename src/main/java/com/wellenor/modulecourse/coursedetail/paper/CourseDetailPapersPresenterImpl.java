/*
 * Loads the paper list for one course and drives the view's loading, normal and no-network states.
 * The course id comes from the intent's "courseId" extra. onLoadState posts it with the client uid
 * to jsonCoursePagePaper and hands the parsed inner response to refreshView. onEventComming reuses
 * the same load path, so refreshes triggered by events follow the same state changes as the first
 * load.
 */
package com.wellenor.modulecourse.coursedetail.paper;

import android.content.Intent;

import com.wellenor.base.api.CourseApi;
import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.CourseDetailResponse;

import okhttp3.Call;
import okhttp3.Response;

public class CourseDetailPapersPresenterImpl extends BasePresenter<CourseDetailPapersContract.CourseDetailPapersView> implements CourseDetailPapersContract.CourseDetailPapersPresenter {

    private String courseId = "";

    public CourseDetailPapersPresenterImpl(CourseDetailPapersContract.CourseDetailPapersView coureDetailView, Intent intent) {
        super(coureDetailView, intent);
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        // In that case no event text can equal the course id.
        courseId = intent.getStringExtra("courseId");
    }

    @Override
    public void onInitView() {
    }

    /**
     * isRefresh and isLoadMore are both ignored, so every call sends the same request.
     */
    @Override
    public void onLoadState(final boolean isRefresh, boolean isLoadMore) {
        view.showLoading("");
        // The uid is the stored clientid, or "0" when none is stored.
        HttpManager.newBaseUrlRequest(CourseApi.jsonCoursePagePaper)
                .params("course_id", courseId)
                .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0))
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        CourseDetailResponse mCourseDetailResponse = JsonUtils.fromJsonBean(s, CourseDetailResponse.class);
                        // When parsing returns null, refreshView is skipped, but showNormal still
                        // clears the loading state.
                        if (mCourseDetailResponse != null) {
                            view.refreshView(mCourseDetailResponse.getResponse());
                        }
                        view.showNormal();
                    }

                    @Override
                    protected void onParseError(String cacheData, Call call, Response response, Exception e) {
                        // Parse errors and request errors both fall back to the no-network state.
                        // Only result errors also show the server's message as a toast.
                        view.showNoNetWork();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        view.showNoNetWork();
                    }

                    @Override
                    protected void onResultError(String cacheData, Call call, Response response, String error) {
                        view.showNoNetWork();
                        view.showToastMsg(error);
                    }
                });
    }

    @Override
    public void onEventComming(EventMessage event) {
        // reload when an event with code 100005 refers to this course
        if (event.getCode() == 100005 && event.getText().equals(courseId)) {
            // Because onLoadState ignores its flags, passing false/false simply repeats the full
            // load.
            onLoadState(false, false);
        }
    }
}
