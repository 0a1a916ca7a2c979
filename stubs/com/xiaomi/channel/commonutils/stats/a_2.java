// Stand-in for Xiaomi push's obfuscated stats queue com.xiaomi.channel.commonutils.stats.a_2.
package com.xiaomi.channel.commonutils.stats;

import java.util.LinkedList;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final LinkedList<a_3> items = new LinkedList<>();

    public static a_2 a() {
        return INSTANCE;
    }

    public synchronized void a(Object stat) {
        a_3 item = new a_3();
        item.c = stat;
        items.add(item);
    }

    public synchronized int b() {
        return items.size();
    }

    public LinkedList<a_3> c() {
        return items;
    }

    public static class a_3 {
        public int a;
        public String b;
        public Object c;
    }
}
