/*
 * Describes one popup: its background and button images, a total and a daily show limit, and a
 * jump given by action, browser, URL and parameters. The class offers getters only.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class PopWinModel implements IModel{
    private int id;
    private String pic_bg;                //弹窗背景连接
    private String pic_btn;               //按钮连接
    private int pop_total_num;            //弹窗出现的总次数
    private int pop_day_num;              //弹窗出现的每日次数
    private int clickable_type;
    private int action;                   //动作类型 单向动作
    private int browser;                  //visitly_member: 粉丝圈（先检查是粉丝后再检查是否入群）visitly_owner: 直接进入兴趣圈 否则没有url:  跳转网页统一插件
    private String url;                   //链接,browser= 1 链接直接使用
    /**
     * Read together with action: an album id for action 8 and a circle id for action 103.
     */
    private int param1;                   //运行动作对应参数表 ,action = 8   专辑  ,action = 103 兴趣圈 id 注意活动圈也是 103
    private String param2;

    public PopWinModel(){

    }

    /**
     * getTotalShowLimit and getDailyShowLimit return pop_total_num and pop_day_num unchanged;
     * nothing here counts showings, so enforcing the limits is left to callers.
     */
    public int getTotalShowLimit() {
        return pop_total_num;
    }

    public int getDailyShowLimit() {
        return pop_day_num;
    }

    public int getId() {
        return id;
    }

    public String getPicBg() {
        return pic_bg;
    }

    public String getPicBtn() {
        return pic_btn;
    }

    public int getAction() {
        return action;
    }

    public int getBrowser() {
        return browser;
    }

    public String getUrl() {
        return url;
    }

    public int getParam1() {
        return param1;
    }
}
