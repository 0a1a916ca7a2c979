// Stand-in for JMessage cn.jpush.im.android.api.JMessageClient: a small in-memory IM; login succeeds locally and group conversations keep their messages.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final Map<Long, Conversation> groups = new HashMap<>();
    private static Context context;
    private static UserInfo myInfo;
    private static long serverId;

    public static void init(Context context, boolean msgRoaming) {
        JMessageClient.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setNotificationFlag(int flag) {
    }

    /**
     * Logs in at once with status 0 for any name and password, whereas JMessage checks the account
     * on its server.
     */
    public static void login(String userName, String password, BasicCallback callback) {
        myInfo = new UserInfo(userName);
        callback.gotResult(0, "Success");
    }

    public static void logout() {
        myInfo = null;
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static void registerEventReceiver(Object receiver) {
        EventBus.getDefault().register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus.getDefault().unregister(receiver);
    }

    public static synchronized Conversation getGroupConversation(long groupId) {
        Conversation conversation = groups.get(groupId);
        if (conversation == null) {
            conversation = new Conversation(groupId);
            groups.put(groupId, conversation);
        }
        if (myInfo != null)
            conversation.join(myInfo);
        return conversation;
    }

    public static void exitConversation() {
    }

    // Sending completes on the main looper, so a callback set right after this call still runs.
    public static void sendMessage(final Message message, MessageSendingOptions options) {
        final long id;
        synchronized (JMessageClient.class) {
            id = ++serverId;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                message.sent(id);
            }
        });
    }
}
