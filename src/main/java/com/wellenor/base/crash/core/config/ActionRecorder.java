/*
 * Keeps a synchronized rolling log of the latest twenty actions, each stored as type, colon, then
 * action. dump joins them with commas, oldest first, and returns an empty string when nothing has
 * been recorded.
 */
package com.wellenor.base.crash.core.config;

import java.util.LinkedList;

/**
 * 记录最近的操作，崩溃时附在崩溃信息里
 */
public class ActionRecorder {
    private static final int MAX_RECORDS = 20;

    private final LinkedList<String> records = new LinkedList<>();

    public synchronized void record(String action, String type) {
        records.addLast(type + ": " + action);
        // Dropping the oldest entry after each add caps the list at MAX_RECORDS.
        if (records.size() > MAX_RECORDS) {
            records.removeFirst();
        }
    }

    public synchronized String dump() {
        StringBuilder builder = new StringBuilder();
        for (String record : records) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(record);
        }
        return builder.toString();
    }
}
