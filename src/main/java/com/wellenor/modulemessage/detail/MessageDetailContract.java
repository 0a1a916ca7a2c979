/*
 * Declares the presenter and view of the detail screen; the view sets a title, installs a first
 * message list and later swaps in a loaded list.
 */
package com.wellenor.modulemessage.detail;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.MessageModel;

import java.util.List;

public interface MessageDetailContract {
    interface Presenter extends EventListener {

    }

    interface View extends BaseView<Presenter> {
        void showTitle(String title);
        void showMessages(List<MessageModel> maps);
        void appendMessages(List<MessageModel> maps);
    }
}
