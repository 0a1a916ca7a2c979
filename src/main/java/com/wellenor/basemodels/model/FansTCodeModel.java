/*
 * Holds one fan-submitted content card order entry; only its picture link is readable here.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class FansTCodeModel implements IModel {
    private String pic;                   //粉丝提交图片
    private String tcode;
    private int code_type;

    public String getPic() {
        return pic;
    }
}
