/*
 * Callback that resendMessage calls with the row's holder and the message.
 */
package com.wellenor.functionim.adapter;

import cn.jpush.im.android.api.model.Message;

public interface ResendListener {
    void onResend(MessageAdapter.MessageViewHolder holder, Message msg);
}
