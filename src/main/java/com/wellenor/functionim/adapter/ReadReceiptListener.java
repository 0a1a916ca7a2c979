/*
 * Callback for a message being read; setReadListener passes it to the renderer.
 */
package com.wellenor.functionim.adapter;

import cn.jpush.im.android.api.model.Message;

public interface ReadReceiptListener {
    void onMessageRead(Message msg);
}
