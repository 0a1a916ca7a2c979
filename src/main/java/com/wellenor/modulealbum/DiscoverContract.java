package com.wellenor.modulealbum;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.BannerModel;
import com.wellenor.basemodels.response.DiscoverWareInnerResponse;

import java.util.List;

/**
 * The interface Discover contract.
 */
public interface DiscoverContract {

    /**
     * View side of the discover screen. It receives its presenter through setPresenter, which the
     * presenter calls from its constructor.
     */
    interface View extends BaseView<Presenter> {

        /**
         * Show banners.
         *
         * @param banners the banners
         */
        void showBanners(List<BannerModel> banners);

        /**
         * Show wares.
         *
         * @param wares the wares
         */
        void showWares(List<DiscoverWareInnerResponse> wares);

        /**
         * Show header wares.
         *
         * @param wares the wares
         */
        void showHeaderWares(List<DiscoverWareInnerResponse> wares);

        /**
         * Update wares.
         *
         * @param wares the wares
         */
        void updateWares(List<DiscoverWareInnerResponse> wares);
    }

    /**
     * The interface Presenter.
     */
    interface Presenter extends EventListener {

        /**
         * 加载banner数据
         */
        void loadBanners();
    }
}
