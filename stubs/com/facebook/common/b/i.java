// Stand-in for Fresco's CallerThreadExecutor (obfuscated com.facebook.common.b.i).
package com.facebook.common.b;

import java.util.concurrent.Executor;

public class i implements Executor {
    private static final i INSTANCE = new i();

    public static i b() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
