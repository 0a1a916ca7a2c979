/*
 * Holds settings as isOpen integer flags and url strings, plus http DNS values and a nested
 * ActionLogListModel. Only getUrlBar, getIsOpenJsCache and getActionLogList read them back; the
 * remaining fields have no accessor here.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class ConfigModel implements IModel {

    private int isOpenJsCache;

    private int isOpenReading;
    private String urlTribe ;
    private String urlBar;
    private String urlYouzan;
    private String urlGooglePdf;  //google pdf
    private int httpDnsAccount ;
    private String httpDnsDomains ;
    private int isOpenFansParty;//是否打开群聊页面
    private int isOpenGkGoodsPage;
    private String urlGkGoodsPage;
    private int isOpenModifyGrade;


    public String getUrlBar() {
        return urlBar;
    }
        public int getIsOpenJsCache() {
        return isOpenJsCache;
    }



    public ActionLogListModel getActionLogList() {
        return actionLogList;
    }

    private ActionLogListModel actionLogList;

}
