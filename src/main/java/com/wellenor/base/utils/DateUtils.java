/*
 * Reads the current time into shared static fields and formats it as a millisecond timestamp
 * string, a year_month_day key or a year-month-day string, and formats second-based timestamps
 * with a caller-given pattern. Every method except formatTimestamp first calls refreshNow, which
 * replaces the static calendar and date before they are read.
 */
package com.wellenor.base.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 获取当前年月日
 */
public class DateUtils {
    private static Calendar calendar;
    private static Date date;
    /**
     * 24 * 3600 * 1000 is 86400000, the milliseconds in one day, computed in int range and then
     * widened to long.
     */
    private static long dayMillis = 24 * 3600 * 1000;

    private static void refreshNow() {
        calendar = Calendar.getInstance();
        date = new Date();
        calendar.setTime(date);
    }

    /**
     * 获取时间戳
     *
     * @return String 当前时间戳，ms级别
     */
    public static String getTimestamp() {
        refreshNow();
        StringBuilder sb = new StringBuilder();
        return sb.append(date.getTime()).toString();
    }

    /**
     * 获取日期关键字word
     *
     * @return String yyyy_mm_dd
     */
    public static String getDateKey() {
        refreshNow();
        // The "00" pattern only sets a minimum width, so the year keeps all its digits while month
        // and day are padded, e.g. 5 becomes 05.
        DecimalFormat format = new DecimalFormat("00");
        StringBuilder sb = new StringBuilder();
        sb.append(format.format(calendar.get(Calendar.YEAR)));
        sb.append("_");
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        sb.append(format.format(calendar.get(Calendar.MONTH) + 1));
        sb.append("_");
        sb.append(format.format(calendar.get(Calendar.DAY_OF_MONTH)));
        return sb.toString();
    }

    /**
     * 获取日期String
     *
     * @return String yyyy-mm-dd
     */
    public static String getDateString() {
        refreshNow();
        DecimalFormat format = new DecimalFormat("0000");
        StringBuilder sb = new StringBuilder();
        sb.append(format.format(calendar.get(Calendar.YEAR)));
        format = new DecimalFormat("00");
        sb.append("-");
        sb.append(format.format(calendar.get(Calendar.MONTH) + 1));
        sb.append("-");
        sb.append(format.format(calendar.get(Calendar.DAY_OF_MONTH)));
        return sb.toString();
    }

    /**
     * 获取当前时间戳
     */
    public static long getNowMillis() {
        refreshNow();
        return date.getTime();
    }

    /**
     * 时间戳转换
     *
     * @param matrix    日期格式
     * @param timestamp 秒级时间戳，为 0 时返回空串
     */
    public static String formatTimestamp(String matrix, long timestamp) {
        if (timestamp == 0) {
            return "";
        }
        // Seconds become milliseconds, e.g. 90 becomes 90000. The pattern is parsed on each call
        // and uses the default locale and time zone.
        return new SimpleDateFormat(matrix).format(new Date(timestamp * 1000));
    }
}
