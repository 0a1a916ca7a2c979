/*
 * Holds one unit on the Now page. Its type code picks which of its lists or objects carries the
 * content: goods, downloaded albums, a banner, wares, course lists with new-user info, a ware
 * list, subscriptions or collections. Nothing here ties a type to a field, so any of them can be
 * null. The getters return the lists themselves rather than copies.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

import java.util.List;

/**
 * 现在-单元
 */
public class NowUnitModel implements IModel {
    private int id;
    private String title;                       //单元标题
    /**
     * A null value means the unit shows no see-more button.
     */
    private PostActionModel more;               //查看更多时触发的动作，若为空，则表示没有查看更多按钮
    private List<NowGoodsModel> goods;          //精品列表
    /**
     * A raw int code from 1 to 11 per the table on its line; the model stores it unchecked, and
     * getType returns it for callers to branch on.
     */
    private int type;                           //1: 当前播放 2:banner 3: 一级模版 4: 二级模版 5: 三级模版 6: 我的下载 7: 我发现的模版 8 新推荐模板（九宫格 1） 9 新推荐模板（九宫格 2） 10 快捷方式 11 新推荐（claasics）
    //particulars: 专辑级别单元  comprehensive : 综合  three_level  : 精品  two_level  : 推荐
    private List<DownloadBagModel> downloaded;   //我的下载中的某个专辑

    private int rank;                          //推荐页的排序
    private BannerModel banner;
    /**
     * wares feeds the grid and discover slots that rotate, while wareList holds the comprehensive
     * goods of the newer recommend layout; they are separate lists.
     */
    private List<WareModel> wares;            //九宫格和 discover页的 随机更换栏目

    //课程包
    private List<CourseModel> courseMineList;
    private List<CourseModel> courseList;
    private CourseNewUserInfo courseNewUserInfo;

    private List<WareModel> wareList;                     //新版推荐中的comprehensive_goods
    private List<AlbumModel> subscribeList;               //新版推荐中的subscribe_particulars
    private List<CollectBagModel> collection;             //新版推荐中的collection

    public List<CourseModel> getCourseMineList() {
        return courseMineList;
    }

    public List<CourseModel> getCourseList() {
        return courseList;
    }

    public CourseNewUserInfo getCourseNewUserInfo() {
        return courseNewUserInfo;
    }


    public List<WareModel> getWares() {
        return wares;
    }

    public String getTitle() {
        return title;
    }

    public PostActionModel getMore() {
        return more;
    }

    public List<NowGoodsModel> getGoods() {
        return goods;
    }

    public List<DownloadBagModel> getDownloaded() {
        return downloaded;
    }

    /**
     * Stores the given list itself, not a copy, and is the only setter in this class, so download
     * data can be attached after the unit is built.
     */
    public void setDownloaded(List<DownloadBagModel> downloaded) {
        this.downloaded = downloaded;
    }

    public int getType() {
        return type;
    }

    public BannerModel getBanner() {
        return banner;
    }

    public List<WareModel> getWareList() {
        return wareList;
    }

    public List<AlbumModel> getSubscribeList() {
        return subscribeList;
    }

    public List<CollectBagModel> getCollection() {
        return collection;
    }
}
