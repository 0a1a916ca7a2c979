/*
 * Holds one album fan-circle entry: an id, a title, an anchor code string and a usage flag.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class FansCircleModel implements IModel {
    private int id;
    private String title;
    private String circle;//专辑粉丝圈锚点代码
    /**
     * The getter returns the raw int with no range check; only 0 and 1 have a stated meaning.
     */
    private int using;    //当前使用状态 0:没有使用 1:使用   与上面的circle 要对应

    public int getUsing() {
        return using;
    }

    public String getCircle() {
        return circle;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
