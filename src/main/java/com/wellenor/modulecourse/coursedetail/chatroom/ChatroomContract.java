/*
 * Declares the two sides of the chat room screen: ChatroomPresenter is implemented by the fragment
 * and called for UI updates, while ChatroomView is implemented by ChatroomPresenterImpl and
 * handles data, image picking and results.
 */
package com.wellenor.modulecourse.coursedetail.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.CourseIMInfoModel;

import java.util.Map;

public interface ChatroomContract {
    interface ChatroomPresenter extends BaseView<ChatroomView> {
        void initChatRoomUiInfo(String title);

        void sendImageMsgOut(int msgId);

        void setAtAllData();

        void setAtData(Map<String, String> userMap);

        /**
         * ChatroomPresenterImpl passes its request code, 1236, as the second argument.
         */
        void startActivityResult(Intent intent, int resultCode);
    }

    interface ChatroomView extends EventListener {
        CourseIMInfoModel getCourseIMInfo();

        void startUserSelect(Intent intent);

        //初始化图片选择器
        void initPhotoFactory(Activity activity, Context context);

        //选择图片
        void selectImage(boolean useCamera);

        void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

        boolean isOwner();
    }
}
