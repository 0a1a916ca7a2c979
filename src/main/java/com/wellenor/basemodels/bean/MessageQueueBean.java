/*
 * Serializable record for one message list entry: avatar, title, content, newCount, a time string,
 * message type and message id. Each field is set and read through plain accessors with no checks,
 * except message_id.
 */
package com.wellenor.basemodels.bean;

import com.wellenor.basemodels.IBean;

public class MessageQueueBean implements IBean {

    private String avatar;
    private String title;
    private String content;
    private int newCount;
    private String time;
    private int message_type;
    private int message_id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * getMessageType and setMessageType map to the snake_case field message_type.
     */
    public int getMessageType() {
        return message_type;
    }

    public void setMessageType(int message_type) {
        this.message_type = message_type;
    }


    /**
     * message_id can be set here, but unlike the other fields it has no getter in this class.
     */
    public void setMessageId(int message_id) {
        this.message_id = message_id;
    }

}
