package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 时间段
 */
public class PeriodsModel implements IModel {
    /**
     * code is the unique key, so match periods by it, not by name or time.
     */
    private int code;                           //时间段代码, 每个时间段的唯一标示
    private String time;                        //时间段文字, 时间段文字时间
    private String name;                        //时间段名称, 时间段文字名称
    private String icon;                        //时间段的图片连接

}
