/*
 * Wraps the JMessageClient IM SDK in a lazily created singleton that registers itself for SDK
 * events. init and login each check a static flag, so the SDK is initialised once and later logins
 * return at once until logout clears the session flag. ActionLogger records each login before and
 * after the SDK call. A forced-logout event shows a blocking dialog that sends the user to the
 * login route, and group messages are broadcast through EventSender with the group id.
 */
package com.wellenor.functionim.utils.im;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.service.im.LoginCallback;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.utils.SignUtils;

/**
 * @Description:IMManager(IM管理)
 */
public class IMManager {
    /**
     * Set by init and never reset, so later init calls do nothing for the life of the process.
     */
    private static boolean initialized = false;
    /**
     * Set only after response code 0 and cleared by logout; login checks it to skip the SDK call.
     */
    private static boolean loggedIn = false;

    public static IMManager getInstance() {
        // The holder class delays construction, and with it event registration, until the first
        // getInstance call.
        return IMManager.SingletonHolder.INSTANCE;
    }

    /**
     * 单例
     */
    private IMManager() {
        // Registration runs once, because the constructor runs once, and it lets the onEvent
        // overloads below receive SDK events.
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * 初始化，只执行一次
     */
    public void init() {
        if (initialized) {
            return;
        }

        JMessageClient.init(BaseApplication.AppContext, true);
        JMessageClient.setNotificationFlag(Integer.MIN_VALUE);

        initialized = true;
    }

    /**
     * IM登录
     */
    public void login(String username, final LoginCallback callback) {

        // With no callback there is nothing to report to, so the login is not attempted.
        if (callback == null) {
            return;
        }
        if (loggedIn) {
            callback.onSuccess();
            return;
        }

        ActionLogger.getInstance().log("course_im_login", "type", 1);
        // The account name is the given username with a username_ prefix, and the password is
        // SignUtils.sign of that same prefixed name, so both come from the id alone.
        JMessageClient.login(
                "username_" + username,
                SignUtils.sign("username_" + username),
                new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        ActionLogger.getInstance().log("course_im_login", "type", 2, "refer", responseCode);
                        // Response code 0 means success; onSuccess runs before loggedIn is set, so
                        // a login started from inside onSuccess would call the SDK again.
                        if (responseCode == 0) {
                            callback.onSuccess();
                            loggedIn = true;
                        } else {
                            callback.onFailure(responseCode, responseMessage);
                        }
                    }
                });
    }

    /**
     * IM注销
     */
    public void logout() {
        JMessageClient.logout();
        loggedIn = false;
    }

    /**
     * IM的用户名
     */
    public String getUsername() {           //clientid
        // Reads clientid with a default of 0 and casts it to int, so the stored value must be an
        // Integer; an unset id gives username_0.
        return "username_" + (int) AppConfig.getInstance().getValue("clientid", 0);
    }

    public int getUnreadCount(Conversation conversation) {
        return conversation.getUnReadMsgCnt();
    }

    /**
     * 用户状态改变事件
     */
    public void onEvent(LoginStateChangeEvent event) {
        final LoginStateChangeEvent.Reason reason = event.getReason();
        event.getMyInfo();
        // Only user_logout is handled; every other reason is ignored.
        switch (reason) {
            case user_logout:
                // Posting to the main looper builds the dialog on the UI thread, whatever thread
                // delivers the event.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The message says the account signed in on another device; both buttons
                        // open /module_login/pre with a cleared task and post event 1002, and Back
                        // or outside taps cannot close the dialog.
                        CommonDialog dialog = new CommonDialog(BaseApplication.getCurActivity(), "", "检测到您的账号在别的设备进行登录，请重新登录", "", "", false, new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(CommonDialog dialog) {
                                ARouter.getInstance()
                                        .build("/module_login/pre")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .navigation(BaseApplication.getCurActivity());
                                EventSender.postEvent(1002);
                            }

                            @Override
                            public void onCancel(CommonDialog dialog) {
                                ARouter.getInstance()
                                        .build("/module_login/pre")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .navigation(BaseApplication.getCurActivity());
                                EventSender.postEvent(1002);
                            }
                        });
                        dialog.setCancelable(false); // 设置是否可以通过点击Back键取消
                        dialog.setCanceledOnTouchOutside(false); // 设置在点击Dialog外是否取消Dialog
                        dialog.show();
                    }
                });
                break;
        }
    }

    /**
     * 消息接收事件
     */
    public void onEvent(MessageEvent event) {
        final Message msg = event.getMessage();
        // Only messages whose target is a group are forwarded, as event 904 with the group id as a
        // string; single-chat messages post nothing.
        if (msg.getTargetInfo() instanceof GroupInfo) {
            GroupInfo groupInfo = (GroupInfo) msg.getTargetInfo();
            EventSender.postEvent(904, "" + groupInfo.getGroupID());
        }
    }

    /**
     * 私有类,引用持有
     */
    private static class SingletonHolder {
        private static final IMManager INSTANCE = new IMManager();
    }
}
