/*
 * Callback the message list calls when a message's avatar is tapped or long-pressed.
 */
package com.wellenor.functionim.adapter;

import cn.jpush.im.android.api.model.Message;

public interface MessageActionListener {
    void onMessageClick(Message msg);
    void onMessageLongClick(Message msg);
}
