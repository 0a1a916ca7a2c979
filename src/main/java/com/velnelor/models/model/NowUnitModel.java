/*
 * Discover-feed module with a type, title and rank, plus several content holders: goods,
 * subscribeList, banner, collection, wareList, wares and downloaded. Each getter returns its value
 * as stored, so a holder that was never filled reads as null. wareList and wares are separate
 * fields with separate getters. more holds the PostActionModel for the see-more link, and only
 * downloaded has a setter.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

import java.util.List;

/**
 * 发现 -- 模块
 */
public class NowUnitModel implements IModel {
    private int id;
    private String title; // 模块标题
    private int type; // 模块类型
    private int rank; // 模块排序
    private PostActionModel more; // 点击更多 可以跳转到更多列表
    private List<NowGoodsModel> goods; // 商品数组
    private List<AlbumModel> subscribeList; // 专辑
    private BannerModel banner;
    private List<CollectBagModel> collection; // 商品数组一对多
    /*Wares*/
    private List<WareModel> wareList;

    /*wares*/
    private List<WareModel> wares;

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

    /**
     * Although declared among the methods, this is an ordinary instance field; setDownloaded
     * replaces the list reference and does not copy it.
     */
    private List<DownloadBagModel> downloaded;//下载更多

    public List<DownloadBagModel> getDownloaded() {
        return downloaded;
    }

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
