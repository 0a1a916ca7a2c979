/*
 * Holds a flower gift entry: the giver's name and avatar and the number of flowers, with no
 * accessors.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class PopFlowerModel implements IModel {
    private String name;//赠送花朵人的名称
    private String avatar;//赠送花朵人的头像
    private int amount;//赠送花朵数量

    public PopFlowerModel(){}
}
