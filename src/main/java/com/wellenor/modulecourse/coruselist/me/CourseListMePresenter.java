/*
 * Loads the user's own course list for the list view. onInitView hands the view an empty list to
 * build its adapter. onLoadState shows a loader on refresh and posts the stored client id as uid.
 * In the callback it either passes the parsed response to the view and marks it normal, or shows
 * the no-network state; every outcome ends with refreshFinish.
 */
package com.wellenor.modulecourse.coruselist.me;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.CourseApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.CourseModel;
import com.wellenor.basemodels.response.CourseResponse;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description:我的课程列表
 */
public class CourseListMePresenter extends BasePresenter<CourseListMeContract.View> implements CourseListMeContract.Presenter {

    public CourseListMePresenter(CourseListMeContract.View view, Intent activityIntent) {
        super(view, activityIntent);
    }

    /**
     * 初始化view操作
     */
    @Override
    public void onInitView() {
        // The empty list only gives the adapter a starting state; the first real data comes from
        // onLoadState.
        view.initAdapter(new ArrayList<CourseModel>());
    }

    //进行网络请求——加载数据
    @Override
    public void onLoadState(boolean isRefresh, boolean isLoadMore) {
        if (isRefresh) {
            view.showLoading(null);
        }

        // The uid is the stored clientid turned into a string, so with no stored id it falls back
        // to 0 and the request is sent as uid=0.
        HttpManager.newBaseUrlRequest(CourseApi.jsonCourseMineList)
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String response, Call call, Response okHttpResponse) {
                        CourseResponse courseResponse=JsonUtils.fromJsonBean(response,CourseResponse.class);
                        // A body that parses to null gets the same no-network state as a failed
                        // request, and refreshFinish receives false instead of true.
                        if (courseResponse!=null){
                            view.refreshAdapterData(courseResponse.getResponse());
                            view.showNormal();
                            view.refreshFinish(true);
                        }else {
                            view.showNoNetWork();
                            view.refreshFinish(false);
                        }
                    }

                    @Override
                    protected void onResultError(String response, Call call, Response okHttpResponse, String message) {
                        // Only a result error also shows a toast, using the message handed to the
                        // callback.
                        view.showNoNetWork();
                        view.showToastMsg(message);
                        view.refreshFinish(false);
                    }

                    @Override
                    protected void onParseError(String response, Call call, Response okHttpResponse, Exception e) {
                        view.showNoNetWork();
                        view.refreshFinish(false);
                    }

                    @Override
                    protected void onRequestError(Call call, Response okHttpResponse, Exception e) {
                        view.showNoNetWork();
                        view.refreshFinish(false);
                    }
                });
    }

    @Override
    public void onEventComming(EventMessage eventCenter) {

    }

}
