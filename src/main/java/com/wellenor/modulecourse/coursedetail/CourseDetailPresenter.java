package com.wellenor.modulecourse.coursedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.CourseApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.RouteHelper;
import com.wellenor.base.route.service.im.LoginCallback;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.CourseIMInfoModel;
import com.wellenor.basemodels.response.CourseCheckInResponse;
import com.wellenor.basemodels.response.CourseDetailInnerResponse;
import com.wellenor.basemodels.response.CourseDetailResponse;
import com.wellenor.functiondatabase.dao.CourseDao;
import com.wellenor.functionim.utils.im.IMManager;
import com.wellenor.modulecourse.coursedetail.audio.CourseDetailAudiosActivity;
import com.wellenor.modulecourse.coursedetail.checkin.CourseDetailCheckinActivity;
import com.wellenor.modulecourse.coursedetail.paper.CourseDetailPapersActivity;
import com.orhanobut.logger.Logger;

import okhttp3.Call;
import okhttp3.Response;

public class CourseDetailPresenter extends BasePresenter<CourseDetailContract.CourseDetailView> implements CourseDetailContract.CourseDetailPresenter {

    private String courseId = "0";
    private CourseDetailInnerResponse courseDetail;
    private long groupId = 0;
    private Conversation conversation;
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    public CourseDetailPresenter(CourseDetailContract.CourseDetailView view, Intent intent) {
        super(view, intent);
        courseId = intent.getStringExtra("courseId");
    }

    @Override
    public void onInitView() {
    }

    @Override
    public void onLoadState(boolean isRefresh, boolean isLoadMore) {
        if (!isRefresh) {
            EventSender.postEvent(100005, courseId + "");
        } else {
            view.showLoading("");
        }
        HttpManager.newBaseUrlRequest(CourseApi.blockBar).params("course_id", courseId).params("uid", AppConfig.getInstance().getValue("clientid", 0) + "").execute(new JsonCallback() {
            @Override
            protected void onSuccess(String result, Call call, Response response) {
                CourseDetailResponse courseDetailResponse = JsonUtils.fromJsonBean(result, CourseDetailResponse.class);
                if (courseDetailResponse != null) {
                    courseDetail = courseDetailResponse.getResponse();
                    view.refreshView(courseDetail);
                }
                view.refreshFinish(true);
                view.showNormal();
            }

            @Override
            protected void onResultError(String result, Call call, Response response, String message) {
                view.refreshFinish(false);
                view.showNoNetWork();
                view.showToastMsg(message);
            }

            @Override
            protected void onParseError(String result, Call call, Response response, Exception ex) {
                view.refreshFinish(false);
                view.showNoNetWork();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception ex) {
                view.refreshFinish(false);
                view.showNoNetWork();
            }
        });
    }

    @Override
    public void openSignIn(final Context context) {
        HttpManager.newBaseUrlRequest(CourseApi.jsonCourseUserSign).params("uid", AppConfig.getInstance().getValue("clientid", 0) + "").params("course_id", courseId).execute(new JsonCallback() {
            @Override
            protected void onSuccess(String result, Call call, Response response) {
                CourseCheckInResponse checkinResponse = JsonUtils.fromJsonBean(result, CourseCheckInResponse.class);
                if (checkinResponse != null) {
                    Intent intent = new Intent(context, CourseDetailCheckinActivity.class);
                    if (checkinResponse.getResponse() != null && checkinResponse.getResponse().getIsResign() == 1) {
                        intent.putExtra("isResign", 1);
                    } else {
                        EventSender.postEvent(100006);
                    }
                    intent.putExtra("courseId", courseId);
                    context.startActivity(intent);
                }
            }

            @Override
            protected void onResultError(String result, Call call, Response response, String message) {
                view.showToastMsg(message);
            }

            @Override
            protected void onParseError(String result, Call call, Response response, Exception ex) {
                view.showNoNetWork();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception ex) {
                view.showNoNetWork();
            }
        });
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            case 200024:
                EventSender.postEvent(100005, courseId + "");
                break;
            case 904:
                if (conversation != null && !TextUtils.isEmpty(eventMessage.getText())) {
                    long groupId = Long.parseLong(eventMessage.getText());
                    if (groupId != 0 && groupId == this.groupId) {
                        view.renewUnReadMessage(conversation);
                    }
                }
                break;
        }
    }

    @Override
    public void loadChatRoomInfo(long groupId) {
        this.groupId = groupId;
        IMManager.getInstance().init();
        IMManager.getInstance().login(AppConfig.getInstance().getValue("clientid", 0) + "", new LoginCallback() {
            @Override
            public void onSuccess() {
                loadConversation();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void openChatRoom(final Context context, final String roomTitle, final CourseIMInfoModel imInfo) {
        ActionLogger.getInstance().log("course_im_click", "audio_id", courseId);
        IMManager.getInstance().login(AppConfig.getInstance().getValue("clientid", 0) + "", new LoginCallback() {
            @Override
            public void onSuccess() {
                RouteHelper.buildPostcard(context, "/module_course/chatRoom").withString("roomTitle", roomTitle).withSerializable("courseIMInfo", imInfo).navigation(context);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.e(errorMessage);
            }
        });
    }

    @Override
    public void resumeCourse() {
        view.renewUnReadMessage(conversation);
    }

    @Override
    public void openListen(final Context context, final int index) {
        new AsyncHelper<String>().loadAsync(new AsyncHelper.ValueCallback<String>() {
            @Override
            public String provide() {
                CourseDao dao = new CourseDao(BaseApplication.AppContext);
                dao.saveCourseProgress(courseId, null, index + "", null, (int) AppConfig.getInstance().getValue("clientid", 0));
                return "";
            }

            @Override
            public void accept(String result) {
                Intent intent = new Intent(context, CourseDetailAudiosActivity.class);
                intent.putExtra("courseId", courseId);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public void openHomework(final Context context, final int index) {
        new AsyncHelper<String>().loadAsync(new AsyncHelper.ValueCallback<String>() {
            @Override
            public String provide() {
                CourseDao dao = new CourseDao(BaseApplication.AppContext);
                dao.saveCourseProgress(courseId, null, null, index + "", (int) AppConfig.getInstance().getValue("clientid", 0));
                return "";
            }

            @Override
            public void accept(String result) {
                Intent intent = new Intent(context, CourseDetailPapersActivity.class);
                intent.putExtra("courseId", courseId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void openCourseList(final Context context) {
        RouteHelper.buildPostcard(context, "/module_course/detailScore").withString("courseId", courseId).navigation(context);
    }

    @Override
    public void markBlockRead(final int position, long infoId) {
        HttpManager.newBaseUrlRequest(CourseApi.blockRead).params("user_id", AppConfig.getInstance().getValue("clientid", 0) + "").params("info_id", infoId).params("course_id", courseId).execute(new JsonCallback() {
            @Override
            protected void onSuccess(String result, Call call, Response response) {
                if (courseDetail != null) {
                    courseDetail.getCourseBlock().get(position).getInfo().setInfoReadstatus(1);
                    view.updateListReadStatus(position);
                }
            }

            @Override
            protected void onResultError(String result, Call call, Response response, String message) {
            }

            @Override
            protected void onParseError(String result, Call call, Response response, Exception ex) {
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception ex) {
            }
        });
    }

    @Override
    public void stopLoadConversation() {
        retryHandler.removeCallbacksAndMessages(null);
    }

    public void loadConversation() {
        conversation = JMessageClient.getGroupConversation(groupId);
        if (conversation == null) {
            retryLoadConversation();
        } else {
            view.renewUnReadMessage(conversation);
        }
    }

    // Polls every two seconds until the group conversation becomes available, or the screen is
    // destroyed (stopLoadConversation).
    private void retryLoadConversation() {
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                conversation = JMessageClient.getGroupConversation(groupId);
                if (conversation == null) {
                    retryLoadConversation();
                } else {
                    view.renewUnReadMessage(conversation);
                }
            }
        }, 2000);
    }

}
