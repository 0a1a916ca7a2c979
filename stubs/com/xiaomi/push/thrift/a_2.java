// Stand-in for Xiaomi push's obfuscated stats type enum com.xiaomi.push.thrift.a_2.
package com.xiaomi.push.thrift;

public enum a_2 {
    CHANNEL_STATS_COUNTER(8000);

    private final int value;

    a_2(int value) {
        this.value = value;
    }

    public int a() {
        return value;
    }
}
