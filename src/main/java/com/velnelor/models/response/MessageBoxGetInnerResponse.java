/*
 * Keeps user messages and broadcast messages in two separate MessageModel lists, each returned by
 * its own getter. Either list is null until it is set.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.MessageModel;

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
