/*
 * Pop-up window settings: background and button images, the clickable area, a jump described by
 * action, browser, url, param1 and param2, and daily and total show limits. Each getter returns
 * its stored value unchanged. Nothing here counts how often the window was shown; pop_day_num and
 * pop_total_num are only read. param2 has no getter.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

/**
 * 主弹窗模型
 */
public class PopWinModel implements IModel {
    private int id; // 弹窗Id
    private String pic_bg;  // 背景
    private String pic_btn; // 按钮
    private int clickable_type; // 可点击区域 1:按钮 2:按钮和背景图
    private int action; // 1-不需要跳转,2-根据url跳转浏览器,3-根据跳转方式跳转到APP内容
    private int browser; // 0-无跳转 1-内置浏览器 2-外部浏览器
    private String url; // 当浏览器不为0时.url才需要
    private int param1; // 跳转APP参数（param1 跳转之后的页面ID 比如2 是专辑 album_id=param1）
    private String param2; // 跳转APP参数
    private int pop_day_num; // 每日弹窗数
    private int pop_total_num; // 总弹窗数

    public int getPopTotalNum() {
        return pop_total_num;
    }

    public int getPopDayNum() {
        return pop_day_num;
    }

    public int getClickableType() {
        return clickable_type;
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
