/*
 * Code, name, icon and time for a period type, with no accessors.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class PeriodsModel implements IModel {
    private int code;// 类型编码
    private String name;// 类型名称
    private String icon;// 类型图标
    private String time;// 类型时间
}
