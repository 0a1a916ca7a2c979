/*
 * Five private fields (id, name, avatar, rank, status), with no accessors and no logic.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class SubjectModel implements IModel {
    private int id;
    private String name;
    private String avatar;// 封面url
    private int rank;//	显示的顺序
    private int status;//	状态
}
