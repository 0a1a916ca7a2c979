/*
 * Defines the contract between the coupon list view and its presenter: setCoupons gives the view
 * its starting list, and refreshList gives it each list fetched later.
 */
package com.wellenor.modulestore.coupon;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.CouponModel;

import java.util.List;

/**
 * CouponContract
 * <p>
 * 优惠券列表contract
 * </p>
 */

public interface CouponContract {
    interface CouponView extends BaseView<CouponPresenter> {
        /**
         * 优惠券列表
         * @param couponList 优惠券列表
         */
        void setCoupons(List<CouponModel> couponList);

        /**
         * 刷新列表
         */
        void refreshList(List<CouponModel> couponList);
    }

    /**
     * Declares nothing itself, so onInitView and onLoadState, which CouponFragment calls, are
     * inherited through EventListener.
     */
    interface CouponPresenter extends EventListener {

    }
}
