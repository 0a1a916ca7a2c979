/*
 * Declares the calls between the store page and its presenter. The view loads URLs, opens order
 * pages, receives images and runs page callbacks by type and status. The presenter handles order
 * requests, image picking and the finish action.
 */
package com.wellenor.modulestore.store;

import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

import java.util.Map;

public interface StoreContract {
    interface View extends BaseView<Presenter> {
        void setUrl(String url);

        void openCreateOrderPage(String url);

        void setImageToJs(String data);

        void cancelOrder();

        void runJSCallback(String type, String status, String relData);
    }

    interface Presenter extends EventListener {
        void createOrder(Map<String, String> para);

        void cancelOrderRequest(Map<String, String> para);

        void showImagePicker(Context context);

        void handleFinishAction();
    }
}
