/*
 * Describes an app version: version_name, url, version_code, version_introduction, the fforce int
 * flag and passageway, all read-only.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class VersionModel implements IModel {
    private String version_name;//	版本名称
    private String url;
    private int version_code;//	版本号,用于区分版本高低
    private String version_introduction;//	版本更新说明
    private int fforce;//是否强制更新
    private String passageway;//分发渠道

    public String getVersionName() {
        return version_name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returned as an int, so versions can be compared numerically, unlike version_name.
     */
    public int getVersionCode() {
        return version_code;
    }

    public String getVersionIntroduction() {
        return version_introduction;
    }

    public int getFforce() {
        return fforce;
    }
}
