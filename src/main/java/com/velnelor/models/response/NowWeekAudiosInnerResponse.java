/*
 * Groups week banners, audio entries and a ShortcutModel list. It extends BaseResponse rather than
 * implementing IBean, so it also inherits whatever BaseResponse declares. Only the banner and
 * audio lists have getters.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.BannerModel;
import com.velnelor.models.model.NowWeekAudiosModel;
import com.velnelor.models.model.ShortcutModel;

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
