// Stand-in for Xiaomi push's obfuscated job registry com.xiaomi.push.service.bh: jobs are kept, never run (no push connection).
package com.xiaomi.push.service;

import java.util.ArrayList;
import java.util.List;

public class bh {
    private static final bh INSTANCE = new bh();
    private final List<a_2> jobs = new ArrayList<>();

    public static bh a() {
        return INSTANCE;
    }

    public synchronized void a(a_2 job) {
        jobs.add(job);
    }

    public static abstract class a_2 {
    }
}
