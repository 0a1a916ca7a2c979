/*
 * Handles an incoming push code. It either sends the code to the welcome route, or fetches the
 * message content and opens the notification screen. pushNotification chooses between the two by
 * whether the main activity has been destroyed. fetchPushMessage turns the code into a
 * PushMessageResponse and starts an activity found by an action built from packageName.
 * markMessageRead reports a message as read and only logs on success.
 */
package com.wellenor.base.utils;

import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.MessageBoxApi;
import com.wellenor.base.api.PushApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.basemodels.response.PushMessageResponse;

import okhttp3.Call;
import okhttp3.Response;

public class PushUtils {
    public static void pushNotification(String code, String packageName) {
        // When main is gone, the code is not fetched here. The welcome route receives isPush =
        // true and the code instead, and FLAG_ACTIVITY_NEW_TASK is needed because navigation
        // starts from the application context.
        if (BaseApplication.isMainActivityIsDestroy()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/module/welcome")
                    .withBoolean("isPush", true)
                    .withString("code", code)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(BaseApplication.AppContext);
        } else {
            fetchPushMessage(code, packageName);
        }
    }

    /**
     * packageName is final because the anonymous callback reads it. The action becomes packageName
     * + "/module/notificationOp", so "pkg" gives "pkg/module/notificationOp", and the target
     * activity must declare that action.
     */
    public static void fetchPushMessage(String code, final String packageName) {

        HttpManager.newBaseUrlRequest(PushApi.getContent)
                .addParam("user_id", "" + AppConfig.getInstance().getValue("clientid", 0), new boolean[0])
                .addParam("code", code, new boolean[0])
                .enqueue(new JsonCallback() {
                    @Override
                    protected void onSuccess(String jsonStr, Call call, Response response) {
                        // If parsing gives null, nothing is started. Every error callback is
                        // empty, so a failed fetch shows nothing to the user.
                        PushMessageResponse messageResponse = JsonUtils.fromJsonBean(jsonStr, PushMessageResponse.class);

                        if (messageResponse != null) {
                            Intent intent = new Intent();
                            intent.setAction(packageName + "/module/notificationOp");
                            // Started from the application context, also on the welcome route
                            // before main exists, so it always needs a task of its own.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("packageName", packageName);
                            // The extra holds getResponse() as it is, so its type must be one that
                            // Intent.putExtra accepts. "refer" names the sender as
                            // "MessagePushUtils".
                            intent.putExtra("messageModel", messageResponse.getResponse());
                            intent.putExtra("refer", "MessagePushUtils");

                            // If no activity handles the action, startActivity throws
                            // ActivityNotFoundException inside onSuccess.
                            BaseApplication.AppContext.startActivity(intent);
                        }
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

    /**
     * 系统是否允许本应用显示通知
     */
    public static boolean isPushOpen() {
        // This reflects the app-level notification switch only; per-channel settings are not
        // checked.
        return NotificationManagerCompat.from(BaseApplication.AppContext).areNotificationsEnabled();
    }

    /**
     * Sends uid, mid and type as given. Only success is logged, and every other outcome is
     * dropped, so the caller cannot tell whether the message was marked read.
     */
    public static void markMessageRead(int mid, int type) {
        HttpManager.newBaseUrlRequest(MessageBoxApi.readMessage)
                .addParam("uid", "" + AppConfig.getInstance().getValue("clientid", 0), new boolean[0])
                .addParam("mid", mid, new boolean[0])
                .addParam("type", type, new boolean[0])
                .enqueue(new JsonCallback() {
                    @Override
                    protected void onSuccess(String jsonStr, Call call, Response response) {
                        com.orhanobut.logger.Logger.d("消息已读", "成功");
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
