/*
 * Ends the current process by killing its own pid, then calls System.exit with the given status.
 */
package com.wellenor.base.crash.util;

import android.os.Process;

/**
 * 结束当前进程，由事先设置的闹钟重新打开应用
 */
public class CrashRestarter {

    public static void restart(int status) {
        Process.killProcess(Process.myPid());
        System.exit(status);
    }
}
