/*
 * Finds a process name by pid, first among the running app processes that ActivityManager lists,
 * then from the kernel's /proc entry for that pid.
 */
package com.wellenor.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * 进程名
 */
public class ProcessUtils {

    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Fall back to the command line the kernel records for the process.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String line = reader.readLine();
            // cmdline ends in NUL characters, and trim drops them because it removes every
            // character at or below a space; an empty file gives null.
            return line == null ? null : line.trim();
        } catch (Exception e) {
            // Any read failure, such as a process that has already ended, gives null.
            return null;
        }
    }
}
