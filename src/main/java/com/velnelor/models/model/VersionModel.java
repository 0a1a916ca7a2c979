/*
 * Read-only version record. Its getters expose the name, download url, version code, introduction
 * and fforce flag, while passageway has no accessor.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class VersionModel implements IModel {
    private String version_name;// 版本显示名
    private String url;// 客户端的下载更新
    private int version_code;// 版本代码
    private String version_introduction;// 更新内容
    private int fforce;// 强制更新
    private String passageway;//渠道

    public String getVersionName() {
        return version_name;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return version_code;
    }

    public String getVersionIntroduction() {
        return version_introduction;
    }

    /**
     * Returns fforce unchanged as an int; this class does not interpret its values.
     */
    public int getForce() {
        return fforce;
    }
}
