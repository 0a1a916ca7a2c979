/*
 * Serializable pair of an int tag type and a tag name string. Both are read and written through
 * plain getters and setters that store values unchanged.
 */
package com.wellenor.basemodels.bean;

import com.wellenor.basemodels.IBean;

public class MessageTagBean implements IBean {

    private int messageTagType;
    private String messageTagName;

    public int getMessageTagType() {
        return messageTagType;
    }

    public void setMessageTagType(int messageTagType) {
        this.messageTagType = messageTagType;
    }

    public String getMessageTagName() {
        return messageTagName;
    }

    public void setMessageTagName(String messageTagName) {
        this.messageTagName = messageTagName;
    }
}
