// Stand-in for JCore cn.jiguang.api.JCoreInterface: the report time is the device clock, in seconds.
package cn.jiguang.api;

public class JCoreInterface {
    public static long getReportTime() {
        return System.currentTimeMillis() / 1000L;
    }
}
