/*
 * Turns Now units into list rows. Each row holds a view type and a split line type, plus whichever
 * NowUnitModel, NowGoodsModel or WareModel that row needs. Setters let a builder fill each row one
 * field at a time.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 列表中使用,可能出现多种类型的布局，需要做一些冗余，以下type是布局类型，而非数据类型
 * 现在-单元
 */
public class NowUnitTranslationModel implements IModel {

    /**
     * View types use 1 to 5 and split types use 101 to 103, so a value of one kind cannot be
     * mistaken for the other.
     */
    public static final int TYPE_MINE = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_GROUP_PARENT = 3;
    public static final int TYPE_GROUP_GOODS = 4;
    public static final int TYPE_GROUP_ALBUM = 5;

    public static final int TYPE_SPLIT_THIN =101;//细条
    public static final int TYPE_SPLIT_WIDE =102;
    public static final int TYPE_SPLIT_NONE =103;

    private WareModel wareModel;
    private NowUnitModel nowUnitModel;
    private NowGoodsModel nowGoodsModel;

    /**
     * Both start at 0, which matches none of the constants, so a row that was never set matches no
     * layout or split style.
     */
    private int viewType;
    private int splitType;//分割线类型

    public NowUnitModel getNowUnit() {
        return nowUnitModel;
    }

    public void setNowUnit(NowUnitModel nowUnitModel) {
        this.nowUnitModel = nowUnitModel;
    }

    public NowGoodsModel getNowGoods() {
        return nowGoodsModel;
    }

    public void setNowGoods(NowGoodsModel nowGoodsModel) {
        this.nowGoodsModel = nowGoodsModel;
    }

    public WareModel getWare() {
        return wareModel;
    }

    public void setWare(WareModel wareModel) {
        this.wareModel = wareModel;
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
