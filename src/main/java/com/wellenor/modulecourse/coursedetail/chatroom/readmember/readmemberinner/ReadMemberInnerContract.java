package com.wellenor.modulecourse.coursedetail.chatroom.readmember.readmemberinner;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

/**
 * Adds no methods; it only ties View and Presenter to each other.
 */
public class ReadMemberInnerContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends EventListener {

    }
}
