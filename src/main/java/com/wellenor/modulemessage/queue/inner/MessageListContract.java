/*
 * Declares the two halves of a message list screen: the view, which builds its list once through
 * showMessages and later replaces the rows through refreshMessages, and the presenter, which
 * receives a tag and a type before loading and opens details by list position.
 */
package com.wellenor.modulemessage.queue.inner;

import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.bean.MessageQueueBean;
import com.wellenor.basemodels.bean.MessageTagBean;

import java.util.List;

public interface MessageListContract {

    interface MessageListView extends BaseView<MessageListPresenterApi> {

        /**
         *  显示消息列表
         * @param messageBeanList
         */
        void showMessages(List<MessageQueueBean> messageBeanList);


        /**
         *  刷新消息列表
         * @param messageBeanList
         */
        void refreshMessages(List<MessageQueueBean> messageBeanList);


    }

    interface MessageListPresenterApi extends  EventListener{

        void setMessageType(int pageType);

        /**
         * 打开详情
         * @param context
         * @param pos
         */
        void openDetail(Context context, int pos);

        void setTagBean(MessageTagBean tagBean);
    }

}
