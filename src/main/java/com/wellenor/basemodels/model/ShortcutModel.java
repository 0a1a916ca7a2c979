package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * action starts at -1 rather than 0, so an unset action reads as -1.
 */
public class ShortcutModel implements IModel{
    private int action = -1;//动作
    private String icon;//图标
    private String name;//名称
    private int browser;
    private String url;//外链
    private int param1;//参数1
    private String param2;//参数2
}
