/*
 * Holds twelve string fields, with date, countdown and weekday values all kept as text. Getters
 * exist for newslogan, newimg, codeurl, nowdate, countdownday, weekday and newimglink. The fields
 * slogan, title, imgurl, imglink and pinyin are stored without getters.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;

public class NowGetSignSloganInnerResponse implements IBean {
    private String slogan;

    public String getNewslogan() {
        return newslogan;
    }

    private String newslogan;

    private String newimg;

    public String getNewimg() {
        return newimg;
    }

    public String getCodeurl() {
        return codeurl;
    }

    private String codeurl;
    private String title;
    private String imgurl;
    private String imglink;
    public String getNowdate() {
        return nowdate;
    }

    private String nowdate;

    /**
     * Returns the value as a String, so a caller must parse it before doing any arithmetic with
     * the countdown.
     */
    public String getCountdownday() {
        return countdownday;
    }

    private String countdownday;

    public String getWeekday() {
        return weekday;
    }

    private String weekday;

    private String pinyin;

    public String getNewimglink() {
        return newimglink;
    }

    private String newimglink;
}
