/*
 * Declares the view and presenter sides of the personal main page: the presenter loads the cached
 * user, the sign-in count and the unread messages, and handles logout and web cache clearing; the
 * view renders each result.
 */
package com.wellenor.moduleme.main;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.MessageModel;
import com.wellenor.basemodels.model.SignModel;
import com.wellenor.basemodels.model.UserModel;

public interface MainContract {
    interface View extends BaseView<Presenter> {
        void refreshMeBuyNewIconUI(MessageModel messageModel);

        void refreshUserDataUI(UserModel userModel);

        void updateSignSum(int ccount);

        /**
         * The int overload gets a count read from the cache, and this one gets the model parsed
         * from a network response.
         */
        void updateSignSum(SignModel response);

        void showErrorUserDialog();
    }

    interface Presenter extends EventListener {
        void loadUserInfo();

        void logout();

        void clearWebCache();

        void loadMessages();

        void markMessageRead(MessageModel messageModel);
    }
}
