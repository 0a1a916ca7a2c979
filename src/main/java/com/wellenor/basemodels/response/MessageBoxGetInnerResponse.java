/*
 * Carries two lists of MessageModel items, one of user messages and one of broadcast messages.
 * Each getter returns its list reference unchanged, so a list is null until something assigns it.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.MessageModel;

import java.util.List;

public class MessageBoxGetInnerResponse implements IBean {
    private List<MessageModel> userMessages;
    private List<MessageModel> broadcastMessages;

    public List<MessageModel> getUserMessages() {
        return userMessages;
    }

    public List<MessageModel> getBroadcastMessages() {
        return broadcastMessages;
    }
}
