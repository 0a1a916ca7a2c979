/*
 * Holds one day in a week list: the date parts and a formatted date as strings, the day's audios
 * and periods, and a today flag.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

import java.util.List;

//当前某一天对应的音频
public class NowWeekAudiosModel implements IModel {
    private String year;                        //年
    private String month;                       //月
    private String day;                         //号
    private String week;                        //星期: 周一～周日
    private String theday;                      //日期：格式 如2016年11月9日
    /**
     * audios and periods are returned as the lists themselves and are null unless assigned; they
     * are separate lists, and nothing here keeps them aligned by index.
     */
    private List<AudioModel> audios;           //当天的音频信息
    private List<PeriodsModel> periods;
    private int istoday;                        //周列表中是否是今天  0: 不是 1: 是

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

    public int getIstoday() {  //0: 非  1:当天
        return istoday;
    }
}
