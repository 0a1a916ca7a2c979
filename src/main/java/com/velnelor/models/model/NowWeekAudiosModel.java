/*
 * One day of the weekly recommendation, holding lists of AudioModel and PeriodsModel plus the date
 * split into strings. istoday stays an int flag, read with getIstoday and compared against the
 * codes in its comment. year and month have no getters.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

import java.util.List;

/**
 * 发现 -- 每周推荐
 */
public class NowWeekAudiosModel implements IModel {
    private List<AudioModel> audios; // 音频列表
    private List<PeriodsModel> periods; // 第几期
    private int istoday; // 是否是今天 1:今天 0非今天
    private String theday; // 这一天
    private String day; // 几号
    private String week; // 周几
    private String year;
    private String month;

    public String getTheday() {
        return theday;
    }

    public String getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }

    public List<AudioModel> getAudios() {
        return audios;
    }

    public List<PeriodsModel> getPeriods() {
        return periods;
    }

    public int getIstoday() {
        return istoday;
    }
}
