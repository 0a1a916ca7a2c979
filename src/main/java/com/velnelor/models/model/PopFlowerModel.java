/*
 * Flower amount with an avatar and a name; no accessors are declared.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class PopFlowerModel implements IModel {
    private int amount; // 花朵数量
    private String avatar; // 头像地址
    private String name; // 昵称
}
