// Stand-in for Xiaomi push's obfuscated stats context holder com.xiaomi.stats.e.
package com.xiaomi.stats;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;

class e {
    Context a;

    e(XMPushService service) {
        a = service;
    }
}
