// Stand-in for Xiaomi push's obfuscated stats upload job com.xiaomi.stats.g (it is registered, never run: no push connection).
package com.xiaomi.stats;

import com.xiaomi.push.service.bh;

class g extends bh.a_2 {
    g(Object stats) {
    }
}
