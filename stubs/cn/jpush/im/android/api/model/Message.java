// Stand-in for JMessage Message: a message sent from this device to a group.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.Collections;

import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final int id;
    private final MessageContent content;
    private final UserInfo fromUser;
    private final GroupInfo group;
    private final boolean atAll;
    private final long createTime = System.currentTimeMillis();
    private MessageStatus status = MessageStatus.created;
    private Long serverMessageId = 0L;
    private int unreceiptCnt;
    private BasicCallback sendCompleteCallback;

    Message(int id, MessageContent content, UserInfo fromUser, GroupInfo group, boolean atAll) {
        this.id = id;
        this.content = content;
        this.fromUser = fromUser;
        this.group = group;
        this.atAll = atAll;
    }

    public synchronized void sent(long serverId) {
        status = MessageStatus.send_success;
        serverMessageId = serverId;
        unreceiptCnt = group.getGroupMembers().size() - 1;
        if (sendCompleteCallback != null)
            sendCompleteCallback.gotResult(0, "Success");
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Always send in this stub, whereas in JMessage a received message gives receive.
     */
    public MessageDirect getDirect() {
        return MessageDirect.send;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public Long getServerMessageId() {
        return serverMessageId;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public Object getTargetInfo() {
        return group;
    }

    public ConversationType getTargetType() {
        return ConversationType.group;
    }

    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    public void setUnreceiptCnt(int count) {
        unreceiptCnt = count;
    }

    /**
     * Always true here, and setHaveRead below marks nothing, whereas JMessage tracks whether a
     * received message was read.
     */
    public boolean haveRead() {
        return true;
    }

    public void setHaveRead(BasicCallback callback) {
        callback.gotResult(0, "Success");
    }

    public boolean isAtAll() {
        return atAll;
    }

    /**
     * Always false in this stub, unlike JMessage, where a message that mentions the user gives
     * true.
     */
    public boolean isAtMe() {
        return false;
    }

    public boolean isSendCompleteCallbackExists() {
        return sendCompleteCallback != null;
    }

    public synchronized void setOnSendCompleteCallback(BasicCallback callback) {
        sendCompleteCallback = callback;
    }

    public void setOnContentUploadProgressCallback(ProgressUpdateCallback callback) {
    }

    // Nobody else is signed in here, so every other member of the group is still unread.
    public void getReceiptDetails(GetReceiptDetailsCallback callback) {
        ArrayList<UserInfo> unread = new ArrayList<>(group.getGroupMembers());
        unread.remove(fromUser);
        callback.gotResult(0, "Success", Collections.singletonList(new GetReceiptDetailsCallback.ReceiptDetails(new ArrayList<UserInfo>(), unread)));
    }
}
