package com.velnelor.models.model;

import com.velnelor.models.IModel;

// 启动页快捷方式
public class ShortcutModel implements IModel {
    /**
     * Starts at -1, outside the codes 1 to 3, so an unset action can be told apart from a real
     * one.
     */
    private int action = -1;  // 跳转命令 1-不跳转 2-url跳转 3-根据跳转方式跳转到APP内容
    private int browser;  // 0-无跳转 1-内置浏览器 2-外部浏览器
    private String url; // 当浏览器不为0时.url才需要
    private int param1;  // 跳转APP参数（param1 跳转之后的页面ID 比如2 是专辑 album_id=param1）
    private String param2; // 跳转APP参数
    private String name;
    private String icon;

}
