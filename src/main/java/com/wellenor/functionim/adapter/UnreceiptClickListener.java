/*
 * Callback for a tap on the unread-count label of a sent group message.
 */
package com.wellenor.functionim.adapter;

import cn.jpush.im.android.api.model.Message;

public interface UnreceiptClickListener {
    void onUnreceiptClick(Message msg);
}
