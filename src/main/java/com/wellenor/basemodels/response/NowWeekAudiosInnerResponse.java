/*
 * Holds lists of banners, audios and shortcuts. Unlike the other inner payloads here, it extends
 * BaseResponse instead of implementing IBean, so it also carries the BaseResponse fields. Only the
 * banner and audio lists have getters.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.BannerModel;
import com.wellenor.basemodels.model.NowWeekAudiosModel;
import com.wellenor.basemodels.model.ShortcutModel;

import java.util.List;

public class NowWeekAudiosInnerResponse extends BaseResponse {
    private List<BannerModel> weekbanners;
    private List<NowWeekAudiosModel> nowaudios;
    private List<ShortcutModel> shortcutlist2;

    public List<BannerModel> getWeekbanners() {
        return weekbanners;
    }

    public List<NowWeekAudiosModel> getNowaudios() {
        return nowaudios;
    }
}
