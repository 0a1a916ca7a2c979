/*
 * Holds twelve string values: two image and link pairs, a code URL, a title, two slogan texts, and
 * date-related text such as the weekday, date, pinyin and countdown. Each getter returns its field
 * unchanged and returns null until that field is assigned.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;

public class NowGetSignSloganInnerResponse implements IBean {

    private String newimg;
    private String newimglink;
    private String imgurl;
    private String imglink;
    private String codeurl;
    private String newslogan;
    private String title;
    private String slogan;
    private String weekday;
    /**
     * nowdate is plain text, and no date parsing happens in this class.
     */
    private String nowdate;
    private String pinyin;
    /**
     * countdownday is held as a String, not a number, so callers must parse it before using it in
     * arithmetic.
     */
    private String countdownday;

    public String getNewslogan() {
        return newslogan;
    }

    public String getNewimg() {
        return newimg;
    }

    public String getCodeurl() {
        return codeurl;
    }

    public String getNowdate() {
        return nowdate;
    }

    public String getCountdownday() {
        return countdownday;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getNewimglink() {
        return newimglink;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getTitle() {
        return title;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImglink() {
        return imglink;
    }
}
