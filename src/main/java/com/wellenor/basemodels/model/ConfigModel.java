/*
 * Holds app-wide settings: feature switches stored as ints, several urls, a company name, an
 * action log list, http DNS settings and a fan-party switch. Only five fields have getters: the H5
 * pay switch, bar url, JS cache switch, action log list and company name; the rest are held
 * without accessors.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * config接口的model
 */
public class ConfigModel implements IModel {

    private int isOpenJsCache;
    private String urlBar;
    private String companyName;
    private int isOpenH5Pay;                //是否打开H5 pay
    private int isOpenGkGoodsPage;          //是否打开商品列表页面
    private String urlGkGoodsPage;          //商品列表url
    private int isOpenModifyGrade;          //修改年级开关
    private int isOpenUptoGkfb;             //上传开关
    private ActionLogListModel actionLogList;
    private String urlGooglePdf;
    private String httpDnsDomains;
    private int httpDnsAccount;
    private int isOpenReading;
    private String urlYouzan;
    private String urlTribe;
    private int isOpenFansParty;            //是否打开粉丝党开关

    public int getIsOpenH5Pay() {
        return isOpenH5Pay;
    }

    public String getUrlBar() {
        return urlBar;
    }

    public int getIsOpenJsCache() {
        return isOpenJsCache;
    }

    public ActionLogListModel getActionLogList() {
        return actionLogList;
    }

    public String getCompanyName() {
        return companyName;
    }
}
