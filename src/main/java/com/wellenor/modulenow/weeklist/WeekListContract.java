/*
 * Pairs a week-list view, which receives audio lists and banners, with a presenter that adds
 * nothing beyond the shared event-listener contract.
 */
package com.wellenor.modulenow.weeklist;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.BannerModel;
import com.wellenor.basemodels.model.NowWeekAudiosModel;

import java.util.List;

public interface WeekListContract {

    interface WeekListView extends BaseView<WeekListContract.Presenter> {

        void showAudios(List<NowWeekAudiosModel> audios);

        void showBanners(List<BannerModel> bannerModels);
    }

    interface Presenter extends EventListener {
    }
}
