/*
 * Drives the chat room screen from the launching intent, reading course IM info and a room title
 * (defaulting to "课程群聊") and deciding whether the current client is a course admin. It runs two
 * flows for the view: picking an image, which must follow initPhotoFactory, and picking users to
 * mention. A user pick starts an activity with request code 1236, and onActivityResult handles
 * only that code. Picked images become JMessage image content in the course's group conversation,
 * and only the resulting message id is handed back to the view.
 */
package com.wellenor.modulecourse.coursedetail.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.utils.CropErrorHandler;
import com.wellenor.basemodels.model.CourseIMInfoModel;
import com.wellenor.modulecourse.coursedetail.chatroom.ChatroomContract.ChatroomPresenter;
import com.wellenor.modulecourse.coursedetail.chatroom.ChatroomContract.ChatroomView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.LinkedHashMap;

public class ChatroomPresenterImpl extends BasePresenter<ChatroomPresenter> implements ChatroomView {

    private CourseIMInfoModel courseIMInfo;
    private String roomTitle;
    private boolean isOwnerFlag = false; // 当前登录人是否为课程创建人
    private  com.anlia.photofactory.a.a_2 photoFactory;
    private String imageFileName;

    public ChatroomPresenterImpl(ChatroomPresenter view, Intent intent) {
        super(view, intent);
        this.courseIMInfo = (CourseIMInfoModel) intent.getSerializableExtra("courseIMInfo");
        this.roomTitle = intent.getStringExtra("roomTitle")!=null?intent.getStringExtra("roomTitle"):"课程群聊";
        // Ownership is a substring test on the admin string; with clientid 42 and courseAdmin
        // "42,77", "42" is contained, so isOwnerFlag becomes true, and a missing clientid is
        // tested as "0".
        if (courseIMInfo != null && courseIMInfo.getCourseAdmin() != null && courseIMInfo.getCourseAdmin().contains(AppConfig.getInstance().getValue("clientid", 0)+"")) {
            isOwnerFlag = true;
        }
    }

    @Override
    public void onLoadState(boolean toShowLoading, boolean show) {

    }

    @Override
    public void onInitView() {
        // Without course IM info the screen cannot build a conversation, so the view's activity is
        // finished instead of initialising the UI.
        if (this.courseIMInfo == null) {
            view.finishActivity();
        } else {
            view.initChatRoomUiInfo(this.roomTitle);
        }
    }

    @Override
    public void onEventComming(EventMessage message) {

    }

    @Override
    public CourseIMInfoModel getCourseIMInfo() {
        return this.courseIMInfo;
    }

    @Override
    public boolean isOwner() {
        return this.isOwnerFlag;
    }

    @Override
    public void initPhotoFactory(Activity activity, Context context) {
        // The file name comes from the current time in milliseconds, for example
        // "1700000000000.png", and is placed under the DCIM folder of external storage.
        imageFileName = Calendar.getInstance().getTimeInMillis()+".png";
        photoFactory = new com.anlia.photofactory.a.a_2(context, Environment.getExternalStorageDirectory()+"/DCIM", imageFileName);
    }

    @Override
    public void selectImage(boolean isCamera) {
        // selectImage needs initPhotoFactory to have run first, because photoFactory is only
        // assigned there; the camera branch differs from this one only by its leading a() call.
        if(!isCamera){
            photoFactory.b().a(new com.anlia.photofactory.a.a_2.a_3(){

                @Override
                public void a() {

                }

                @Override
                public void a(com.anlia.photofactory.c.a_2 result) {

                    Bitmap bitmap = result.a(1000, 1000).a(new com.anlia.photofactory.c.a_2.a_3(){

                        @Override
                        public void a(String msg, Exception e) {
                            CropErrorHandler.showCropError(msg);
                        }
                    }).a();
                    // The bitmap from the result chain goes to sendImage, and errors reported
                    // along the chain are shown through CropErrorHandler.
                    sendImage(bitmap);

                }

                @Override
                public void a(String msg) {
                    CropErrorHandler.showCropError(msg);
                }
            });
        }
        else {
            photoFactory.a().b().a(new com.anlia.photofactory.a.a_2.a_3(){

                @Override
                public void a() {

                }

                @Override
                public void a(com.anlia.photofactory.c.a_2 result) {

                    Bitmap bitmap = result.a(1000, 1000).a(new com.anlia.photofactory.c.a_2.a_3(){

                        @Override
                        public void a(String msg, Exception e) {
                            CropErrorHandler.showCropError(msg);
                        }
                    }).a();
                    sendImage(bitmap);
                }

                @Override
                public void a(String msg) {
                    CropErrorHandler.showCropError(msg);
                }
            });
        }
    }

    @Override
    public void startUserSelect(Intent intent) {
        // The same code 1236 goes into the intent extra and is used as the request code, and
        // onActivityResult accepts only a matching RESULT_OK.
        intent.putExtra("resultCode",1236);
        view.startActivityResult(intent, 1236);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK && requestCode == 1236){
            String userMapData = data.getStringExtra("userMap");
            boolean isAll = data.getBooleanExtra("isChooseAll", false);
            // Choosing everyone is honoured only for an owner; a non-owner's pick falls through to
            // the userMap branch.
            if(isAll && isOwnerFlag){
                //@所有人
                view.setAtAllData();
            }
            else if(userMapData != null){
                // Parsing into a LinkedHashMap keeps the selected users in the order of the JSON
                // keys.
                Type type = new TypeToken<LinkedHashMap<String, String>>(){}.getType();
                LinkedHashMap<String, String> userMap = new Gson().fromJson(userMapData, type);
                view.setAtData(userMap);
            }
        }
    }

    /**
     * 把选中的图片信息输出给chatroom
     * @param bitmap 图片对象
     */
    private void sendImage(Bitmap bitmap){
        ImageContent.createImageContentAsync(bitmap, new ImageContent.CreateImageContentCallback() {
            @Override
            public void gotResult(int status, String desc, ImageContent imageContent) {
                // Only status 0 builds a message; any other status is dropped without notifying
                // the view.
                if(status == 0){
                    Message msg = JMessageClient.getGroupConversation(courseIMInfo.getGroupId()).createSendMessage(imageContent);
                    view.sendImageMsgOut(msg.getId());
                }
            }
        });
    }
}
