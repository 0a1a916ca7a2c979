/*
 * Declares the course detail screen's view and presenter. The view renders a
 * CourseDetailInnerResponse, shows the group chat's unread count from a Conversation, and updates
 * the read state of a list row. The presenter handles the screen's actions, and every method that
 * opens something takes a Context.
 */
package com.wellenor.modulecourse.coursedetail;

import android.content.Context;

import cn.jpush.im.android.api.model.Conversation;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.CourseIMInfoModel;
import com.wellenor.basemodels.response.CourseDetailInnerResponse;

public interface CourseDetailContract {

    interface CourseDetailView extends BaseView<CourseDetailPresenter> {
        void refreshView(CourseDetailInnerResponse response);

        //群聊未读消息数
        void renewUnReadMessage(Conversation conversation);

        void updateListReadStatus(int position);
    }

    interface CourseDetailPresenter extends EventListener {
        void openSignIn(Context context);

        void loadChatRoomInfo(long groupId);

        void stopLoadConversation();

        void openChatRoom(Context context, String roomTitle, CourseIMInfoModel imInfo);

        void resumeCourse();

        void openListen(Context context, int index);

        void openHomework(Context context, int index);

        void openCourseList(Context context);

        /**
         * Takes the list position that the view's updateListReadStatus also receives, together
         * with the block's info id.
         */
        void markBlockRead(int position, long infoId);
    }
}
