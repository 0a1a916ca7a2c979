/*
 * Wraps one row of a course list, carrying slots for four content models beside a view type and a
 * split type. The constants group codes by hundreds: 1xx for single rows, 2xx for group rows and
 * 3xx for divider styles. All fields are set through setters, so a row is built step by step. It
 * starts with null models and zero types, and zero matches none of the constants.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 课程项目的 div 外壳
 */
public class CourseUnitTranslationModel implements IModel {
    public static final int TYPE_MINE = 101;//课程
    public static final int TYPE_BANNER = 102;//banner
    public static final int TYPE_NEW = 103;// 新人

    public static final int TYPE_GROUP_PARENT = 201;// group
    public static final int TYPE_GROUP_GOODS = 202;// group 内为商品
    public static final int TYPE_GROUP_ALBUM = 203; // group 内为专辑
    public static final int TYPE_GROUP_PARENT_COURSE = 204; //group 内为课程
    public static final int TYPE_GROUP_COURSE = 205;//  group 内为课程项目

    public static final int TYPE_SPLIT_THIN = 301;// 灰色的分割线
    public static final int TYPE_SPLIT_WIDE = 302;// 白色的分割线
    public static final int TYPE_SPLIT_NONE = 303;// 不需要分割线

    private CourseModel mCourseModel; // 课程 tag

    private WareModel mWareModel; // 课程 banner

    private NowGoodsModel mNowGoodsModel;// 课程 group

    private NowUnitModel mNowUnitModel; // 课程 单元

    private int splitType;

    /**
     * viewType stays 0 until setViewType is called; for example setViewType(TYPE_BANNER) stores
     * 102.
     */
    private int viewType;

    public NowUnitModel getNowUnitModel() {
        return mNowUnitModel;
    }

    public void setNowUnitModel(NowUnitModel nowUnitModel) {
        mNowUnitModel = nowUnitModel;
    }

    public NowGoodsModel getNowGoodsModel() {
        return mNowGoodsModel;
    }

    public void setNowGoodsModel(NowGoodsModel nowGoodsModel) {
        mNowGoodsModel = nowGoodsModel;
    }

    public WareModel getWareModel() {
        return mWareModel;
    }

    public void setWareModel(WareModel wareModel) {
        mWareModel = wareModel;
    }

    public CourseModel getCourseModel() {
        return mCourseModel;
    }

    public void setCourseModel(CourseModel courseModel) {
        mCourseModel = courseModel;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getSplitType() {
        return splitType;
    }

    public void setSplitType(int splitType) {
        this.splitType = splitType;
    }
}
