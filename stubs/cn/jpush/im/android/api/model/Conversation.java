// Stand-in for JMessage Conversation: a group conversation that keeps its messages in memory.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

public class Conversation {
    private final GroupInfo group;
    private final List<Message> messages = new ArrayList<>();
    private int nextId;

    public Conversation(long groupId) {
        group = new GroupInfo(groupId);
    }

    public void join(UserInfo user) {
        group.add(user);
    }

    public ConversationType getType() {
        return ConversationType.group;
    }

    public Object getTargetInfo() {
        return group;
    }

    public synchronized Message createSendMessage(MessageContent content) {
        return createSendMessage(content, null, null);
    }

    public synchronized Message createSendMessage(MessageContent content, List<UserInfo> atList, String customFromName) {
        Message message = new Message(++nextId, content, JMessageClient.getMyInfo(), group, false);
        messages.add(message);
        return message;
    }

    public synchronized Message createSendMessageAtAllMember(MessageContent content, String customFromName) {
        Message message = new Message(++nextId, content, JMessageClient.getMyInfo(), group, true);
        messages.add(message);
        return message;
    }

    public synchronized boolean deleteMessage(int id) {
        return messages.remove(getMessage(id));
    }

    public synchronized Message getMessage(int id) {
        for (Message message : messages)
            if (message.getId() == id)
                return message;
        return null;
    }

    // Newest first, skipping the newest offset messages.
    public synchronized List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> list = new ArrayList<>();
        for (int i = messages.size() - 1 - offset; i >= 0 && list.size() < limit; i--)
            list.add(messages.get(i));
        return list;
    }

    /**
     * Always 0 in this stub, unlike JMessage, which counts the unread messages.
     */
    public int getUnReadMsgCnt() {
        return 0;
    }

    public void resetUnreadCount() {
    }

    /**
     * Removes the message locally and reports success at once in this stub, whereas JMessage asks
     * the server to retract it.
     */
    public synchronized void retractMessage(Message message, BasicCallback callback) {
        messages.remove(message);
        callback.gotResult(0, "Success");
    }
}
