/*
 * Turns a stored millisecond timestamp into a chat-style label relative to the current time that
 * JCoreInterface reports. getRelativeTime formats both instants with the same resource pattern
 * through formatDate and slices year, month, day, hour and minute out of fixed character
 * positions. It then compares those fields: a different year gives the full date, recent days give
 * only hour and minute, three to seven days back give a weekday name, and other cases give month
 * and day. The Context is used only to load the pattern and the weekday strings.
 */
package com.wellenor.functionim.utils;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;

import com.wellenor.functionim.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class TimeFormatter {

    /**
     * Instant to describe, in epoch milliseconds.
     */
    private long timeMillis;
    private Context context;

    public TimeFormatter(Context context, long timeMillis) {
        this.context = context;
        this.timeMillis = timeMillis;
    }

    public String getRelativeTime() {

        // Formatter
        Date date = new Date(timeMillis);
        // The substring positions below need the pattern to put a four-digit year at 0-3, and
        // two-digit month, day, hour and minute at 5-6, 8-9, 11-12 and 14-15; shorter output
        // throws StringIndexOutOfBoundsException.
        String formatDate = formatDate(date, context.getString(R.string.jmui_time_format_accuracy));

        String formatDateTmp = formatDate.substring(0, 4);
        // Month and day are parsed to int, so their leading zeros are lost when printed again:
        // month 03, day 05 at 09:07 in another year prints as the year followed by -3-5 09:07.
        int month = Integer.parseInt(formatDate.substring(5, 7));
        int day = Integer.parseInt(formatDate.substring(8, 10));
        String hour = formatDate.substring(11, 13);
        String minute = formatDate.substring(14, 16);

        // getReportTime is multiplied by 1000, so it is treated as seconds, and the current
        // instant is only accurate to the second.
        long curTime = JCoreInterface.getReportTime() * 1000L;
        Date currentDate = new Date(curTime);
        String curDate = formatDate(currentDate, context.getString(R.string.jmui_time_format_accuracy));

        String curDateTmp = curDate.substring(0, 4);
        int curMonth = Integer.parseInt(curDate.substring(5, 7));
        int curDay = Integer.parseInt(curDate.substring(8, 10));
        String curHour = curDate.substring(11, 13);
        String curMinute = curDate.substring(14, 16);

        String formatted = "";
        //与当前时间相差
        long rank = curTime - timeMillis;
        long time_day = rank / (24 * 60 * 60 * 1000);
        long time_hour = rank / (60 * 60 * 1000);
        long time_minute = rank / (60 * 1000);
        long time_second = rank / 1000;

        if (!(formatDateTmp.equals(curDateTmp))) {
            formatted = formatDateTmp + "-" + month + "-" + day + " " + hour + ":" + minute;

        } else {
            if (month == curMonth) {
                if (day == curDay) {
                    formatted += hour + ":" + minute;
                } else {
                    // Yesterday and the day before print only hour and minute, the same as today.
                    int curDay_distance = curDay - day;
                    if (curDay_distance == 1) {
                        formatted += ("" + hour + ":" + minute);
                    } else if (curDay_distance == 2) {
                        formatted += ("" + hour + ":" + minute);
                    } else if (curDay_distance > 2 && curDay_distance < 8) {
                        // Date.getDay counts 0 for Sunday through 6 for Saturday, so the final
                        // else covers 0; a message five days back on a Wednesday gives week 3 and
                        // the Wednesday string, a space, then the time.
                        int week = date.getDay();
                        if (week == 1) {
                            formatted += context.getString(R.string.jmui_monday) + " " + hour + ":" + minute;
                        } else if (week == 2) {
                            formatted += context.getString(R.string.jmui_tuesday) + " " + hour + ":" + minute;
                        } else if (week == 3) {
                            formatted += context.getString(R.string.jmui_wednesday) + " " + hour + ":" + minute;
                        } else if (week == 4) {
                            formatted += context.getString(R.string.jmui_thursday) + " " + hour + ":" + minute;
                        } else if (week == 5) {
                            formatted += context.getString(R.string.jmui_friday) + " " + hour + ":" + minute;
                        } else if (week == 6) {
                            formatted += context.getString(R.string.jmui_saturday) + " " + hour + ":" + minute;
                        } else {
                            formatted += context.getString(R.string.jmui_sunday) + " " + hour + ":" + minute;
                        }
                    } else {
                        // Reached when the message is eight or more days back in the same month,
                        // or when its day is later than today's.
                        String time = hour + ":" + minute;
                        formatted += month + "-" + day + " " + time;
                    }
                }
            } else {
                // 跨月时按上月月末的天数判断是否只显示时分
                if (month == 1 || month == 3 || month == 5 || month == 7
                        || month == 8 || month == 10 || month == 12) {
                    // For 31-day months, the 30th or 31st read on the 1st, or the 31st read on the
                    // 2nd, counts as recent; a message at 23:10 on the 31st read on the 1st shows
                    // 23:10.
                    if (curDay == 1 && day == 30) {
                        formatted += ("" + hour + ":" + minute);
                    } else if (curDay == 1
                            && day == 31) {
                        formatted += ("" + hour + ":" + minute);
                    } else if (curDay == 2
                            && day == 31) {
                        formatted += ("" + hour + ":" + minute);
                    } else {
                        formatted += month + "-" + day + " " + hour + ":" + minute;
                    }
                } else if (month == 2) {
                    // February is treated as having 28 days: the 27th or 28th read on the 1st, or
                    // the 28th read on the 2nd, prints only the time.
                    if (curDay == 1 && day == 27) {
                        formatted += ("" + hour + ":" + minute);
                    } else if (curDay == 2
                            && day == 28) {
                        formatted += ("" + hour + ":" + minute);
                    } else if (curDay == 1
                            && day == 28) {
                        formatted += ("" + hour + ":" + minute);
                    } else {
                        formatted += month + "-" + day + " " + hour + ":" + minute;
                    }

                } else if (month == 4 || month == 6 || month == 9
                        || month == 11) {
                    // For 30-day months, the 29th or 30th read on the 1st, or the 30th read on the
                    // 2nd, counts as recent.
                    if (curDay == 1
                            && day == 29) {
                        formatted += ("" + hour + ":" + minute);
                    } else if (curDay == 1
                            && day == 30) {
                        formatted += ("" + hour + ":" + minute);
                    } else if (curDay == 2
                            && day == 30) {
                        formatted += ("" + hour + ":" + minute);
                    } else {
                        formatted += month + "-" + day + " " + hour + ":" + minute;
                    }
                }
            }
        }
        // One branch above matches each month from 1 to 12, so a well-formed date always produces
        // a non-empty label.
        return formatted;
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone;
     * java.sql.Date still holds the full millisecond value, so the time fields format normally.
     */
    public static String formatDate(Date date, String jmui_time_format_accuracy) {
        SimpleDateFormat sdf = new SimpleDateFormat(jmui_time_format_accuracy);
        return sdf.format(date);
    }
}
