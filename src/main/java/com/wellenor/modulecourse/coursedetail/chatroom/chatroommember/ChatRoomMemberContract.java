/*
 * Declares the chat room member screen's contract. The view shows a title and a list of UserInfo,
 * and the presenter loads members with dialog and load-more flags and receives events.
 */
package com.wellenor.modulecourse.coursedetail.chatroom.chatroommember;

import cn.jpush.im.android.api.model.UserInfo;

import com.wellenor.base.BaseView;
import com.wellenor.base.event.EventMessage;

import java.util.List;

public interface ChatRoomMemberContract {

    interface ChatRoomMemberView extends BaseView<Presenter> {
        void initTitle(String title);

        void refreshData(List<UserInfo> userList);
    }

    interface Presenter {
        //当前用户是否为课程管理员
        boolean isCourseAdmin();

        void init();

        void loadData(boolean showDialog, boolean canLoadMore);

        void onEventComming(EventMessage event);
    }
}
