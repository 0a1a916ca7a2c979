/*
 * Declares the queue screen's contract: the presenter loads tags, knowing whether a network
 * failure came first, and the view shows them as tabs or an empty state.
 */
package com.wellenor.modulemessage.queue;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.bean.MessageTagBean;

import java.util.List;

public interface MessageContract {
    interface Presenter extends EventListener {
        void loadTags(boolean isNetworkError);
    }

    interface View extends BaseView<Presenter> {
        void showTabs(List<MessageTagBean> tags);
        void showEmpty();
    }
}
