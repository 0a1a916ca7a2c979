/*
 * Reports a course audio play or download action to the server and, for a single-audio "play",
 * first saves that audio locally as the last one played. logAction maps the action string to an
 * action type and code, writes to the course DAO only for "play", then queues one request. All
 * four callbacks are empty, so the caller gets no result and a failed report is dropped.
 */
package com.wellenor.base.utils;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.CourseApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.route.service.DatabaseService;

import okhttp3.Call;
import okhttp3.Response;

public class ActionLogUtils {
    /**
     * "play" and "play_success" share type "play", and "download" and "download_success" share
     * type "download"; for these four, the action string itself goes out as action_code. Any other
     * value sends "unknown" for both fields. action must be non-null, because a switch on a null
     * String throws NullPointerException.
     */
    public static void logAction(String cid, String aid, String action) {
        String actionType;
        String code = action;
        switch (action) {
            case "play":
            case "play_success":
                actionType = "play";
                if (action.equals("play")) {
                    String audioIdText = aid;
                    // aid may hold several ids joined by commas. Only a single id is parsed and
                    // saved: "12" saves 12, while "12,13" skips the local write and is still
                    // reported. A single non-numeric aid makes Integer.parseInt throw before the
                    // request is queued.
                    if (!audioIdText.contains(",")) {
                        String tid = cid;
                        DatabaseService.getInstance().getCourseDao(BaseApplication.AppContext).saveLastPlayedAudio("" + tid, Integer.parseInt(audioIdText), (int) AppConfig.getInstance().getValue("clientid", 0));
                    }
                }
                break;
            case "download":
            case "download_success":
                actionType = "download";
                break;
            default:
                actionType = "unknown";
                code = "unknown";
                break;
        }
        // user_id is the stored "clientid" value, which defaults to 0 when nothing is stored.
        HttpManager.newBaseUrlRequest(CourseApi.coursePlayAudio)
                .addParam("user_id", "" + AppConfig.getInstance().getValue("clientid", 0), new boolean[0])
                .addParam("course_id", cid, new boolean[0])
                .addParam("audio_id", aid, new boolean[0])
                .addParam("action_type", actionType, new boolean[0])
                .addParam("action_code", code, new boolean[0])
                .enqueue(new JsonCallback() {
                    @Override
                    protected void onSuccess(String jsonStr, Call call, Response response) {

                    }

                    @Override
                    protected void onResultError(String jsonStr, Call call, Response response, String msg) {

                    }

                    @Override
                    protected void onParseError(String jsonStr, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception ex) {

                    }
                });
    }
}
