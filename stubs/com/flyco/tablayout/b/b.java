// Stand-in for FlycoTabLayout's UnreadMsgUtils under its obfuscated name com.flyco.tablayout.b.b.
package com.flyco.tablayout.b;

import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;

public class b {
    public static void b(MsgView msgView, int size) {
        UnreadMsgUtils.setSize(msgView, size);
    }
}
