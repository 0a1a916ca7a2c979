/*
 * Handles the intent from a tapped notification. onCreate reads the refer and packageName extras,
 * branches on refer, and finishes immediately whether or not anything was handled. For a message
 * push it restarts the main screen if that was destroyed. It then either dispatches the message's
 * own action or opens message detail, and records the message as read. For the player notification
 * it opens the lyric screen, stacking it on a new main screen when that is gone. Every screen is
 * started through the application context, using action strings built from packageName.
 */
package com.wellenor.base.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.PushUtils;
import com.wellenor.basemodels.model.MessageModel;

public class NotificationOpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String refer = getIntent().getStringExtra("refer");
        String packageName = getIntent().getStringExtra("packageName");
        // An empty or missing refer skips all handling, and an unknown refer matches no case; both
        // still reach finish().
        if (!TextUtils.isEmpty(refer)) {
            handleNotificationAction(refer, packageName, getIntent());
        }
        // Finishing right after handling keeps this activity from remaining on the back stack.
        finish();
    }

    private void handleNotificationAction(String refer, String packageName, Intent intent) {
        switch (refer) {
            case "MessagePushUtils":
                final MessageModel messageModel = (MessageModel) intent.getSerializableExtra("messageModel");
                // Restarts the main screen before the jump below. NEW_TASK is required because the
                // application context is not an Activity.
                if (BaseApplication.isMainActivityIsDestroy()) {
                    BaseApplication.AppContext.startActivity(new Intent().setAction(packageName + "/module/main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                // 0 dispatches the message's action, url, browser and params; 1 opens message
                // detail with jump code 22 and the message type. Any other value jumps nowhere,
                // but the message is still marked read.
                if (messageModel.getIsJumptomessagedetail() == 0) {
                    JumpHelper.dispatchActionFull(BaseApplication.AppContext,
                            messageModel.getAction(),
                            messageModel.getParam1(),
                            messageModel.getUrl(),
                            messageModel.getBrowser(),
                            0,
                            messageModel.getParam1(),
                            messageModel.getParam2());
                } else if (messageModel.getIsJumptomessagedetail() == 1) {
                    //消息详情
                    JumpHelper.dispatchActionWithParams(BaseApplication.AppContext, 22,
                            messageModel.getType(), null, 0, 0);
                }

                //发送已读标识
                messageModel.setUserId((int) AppConfig.getInstance().getValue("clientid", 0));
                // The read flag and the user id (from the stored clientid, default 0) are set
                // before the model is upserted, so the stored copy carries both.
                messageModel.setIsRead(1);
                // provide() upserts the read message and returns 0. accept() receives that result,
                // ignores it, and reports the message read to PushUtils by id and type.
                new AsyncHelper<Integer>().loadAsync(new AsyncHelper.ValueCallback<Integer>() {
                    @Override
                    public Integer provide() {
                        return sendMessageToService();
                    }

                    @Override
                    public void accept(Integer result) {
                        showSendResult(result);
                    }

                    public Integer sendMessageToService() {//update the message
                        DatabaseService.getInstance().getMessageDao(BaseApplication.AppContext).upsertMessage(messageModel);
                        return 0;
                    }

                    public void showSendResult(Integer result) {
                        PushUtils.markMessageRead(messageModel.getId(), messageModel.getType());
                    }
                });
                break;
            case "NOTIFICATION_PLAYER":
                // startActivities stacks main under lyric, so pressing back from lyric returns to
                // main. Only the first intent needs NEW_TASK.
                if (BaseApplication.isMainActivityIsDestroy()) {
                    Intent[] intents = {
                            new Intent().setAction(packageName + "/module/main").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                            new Intent().setAction(packageName + "/module_other/lyric")
                    };
                    BaseApplication.AppContext.startActivities(intents);
                } else {
                    // Main is still alive, so only lyric is opened. It still needs NEW_TASK
                    // because the context is the application.
                    BaseApplication.AppContext.startActivity(new Intent().setAction(packageName + "/module_other/lyric").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
        }
    }
}
