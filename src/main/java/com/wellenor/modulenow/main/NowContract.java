/*
 * Defines the calls between the home screen's view and its presenter: the presenter loads each
 * data section, and the view has one show method per section that renders what the presenter
 * delivers.
 */
package com.wellenor.modulenow.main;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.NowAudioModel;
import com.wellenor.basemodels.model.NowShotcutModel;
import com.wellenor.basemodels.model.NowUnitModel;
import com.wellenor.basemodels.model.SignModel;
import com.wellenor.basemodels.response.NowBannerResponse;
import com.wellenor.basemodels.response.NowWeekAudiosResponse;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface NowContract {
    interface Presenter extends EventListener {

        /**
         * The view passes this value to the unit list adapter as its start time each time it shows
         * or refreshes units.
         */
        long getCurrentTime();

        void loadBanners();

        void loadUserInfo();

        void loadUnits();

        void loadAudios();

        void loadPlayerState();

        void loadSignStatus();
    }


    interface View extends BaseView<Presenter> {
        void showSignDays(int days);

        void showBanner(NowBannerResponse bannerResponse);

        void showSign(SignModel model);

        void showWeekList(NowWeekAudiosResponse weekAudioResponse);

        void showShortcuts(List<NowShotcutModel> shotcutModels);

        void showAudios(List<NowAudioModel> audios);

        void showUnits(List<NowUnitModel> models);

        /**
         * Unlike showUnits, the view uses this to update the existing adapter in place rather than
         * build a new one.
         */
        void refreshUnits(List<NowUnitModel> models);
    }
}
