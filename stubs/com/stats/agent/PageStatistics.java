// Stand-in for the page statistics agent: page times are not sent anywhere.
package com.stats.agent;

public class PageStatistics {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
