/*
 * Pairs the read-member view and presenter; the view's only addition is refreshView, which takes
 * the receipt details the presenter loads for one message.
 */
package com.wellenor.modulecourse.coursedetail.chatroom.readmember;

import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

import java.util.List;

public interface ReadMemberContract {

    interface View extends BaseView<Presenter> {
        void refreshView(List<GetReceiptDetailsCallback.ReceiptDetails> receiptDetails);
    }

    interface Presenter extends EventListener {

    }
}
