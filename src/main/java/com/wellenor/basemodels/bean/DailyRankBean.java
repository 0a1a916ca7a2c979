/*
 * Serializable holder for a date string and a list of nested Top3 entries, each with uid, nickname
 * and cnt.
 */
package com.wellenor.basemodels.bean;

import com.wellenor.basemodels.IBean;

import java.util.List;

public class DailyRankBean implements IBean {

    private String ddate;
    private List<Top3> top3;


    public static class Top3 implements IBean {

        private int uid;
        private String nickname;
        private int cnt;

    }
}
