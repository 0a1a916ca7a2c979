/*
 * Builds the member list and the screen title for a course chat group, for one of three modes read
 * from the intent (1 at-mention, 2 mute, 3 unmute). The constructor reads the mode and the course
 * IM info, and decides once whether the current client id is among the course admins. init then
 * sets the title, or closes the screen when the info is missing. loadData reads members from the
 * JMessage group conversation, filters them by mode and admin status, and passes the result to the
 * view.
 */
package com.wellenor.modulecourse.coursedetail.chatroom.chatroommember;

import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.basemodels.model.CourseIMInfoModel;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMemberPresenter extends BasePresenter<ChatRoomMemberContract.ChatRoomMemberView> implements ChatRoomMemberContract.Presenter {

    private int memberType;     //列表的类型:1-at  2-禁言 3-解除禁言
    private CourseIMInfoModel imInfo;
    private boolean selfIncluded = false;   //当前用户是否为课程管理员

    public ChatRoomMemberPresenter(ChatRoomMemberContract.ChatRoomMemberView view, Intent intent) {
        super(view, intent);
        // Defaults to mode 1 (mention) when the extra is missing.
        memberType = intent.getIntExtra("intentType", 1);
        imInfo = (CourseIMInfoModel) intent.getSerializableExtra("courseIMInfo");

        //从管理员里找到自己，判断当前用户是否为管理员
        if (imInfo != null && imInfo.getCourseAdmin() != null) {
            // The client id is read with default 0 and turned into a string so it can be compared
            // with the admin id strings; for example, client id 42 matches an admin entry "42".
            if (imInfo.getCourseAdmin().contains(AppConfig.getInstance().getValue("clientid", 0) + ""))
                selfIncluded = true;
        }
    }

    @Override
    public boolean isCourseAdmin() {
        return selfIncluded;
    }

    @Override
    public void init() {
        if (imInfo == null) {
            view.finishActivity();
            return;
        }

        // Mode 1 sets a title for everyone, but modes 2 and 3 set one only for admins, so a
        // non-admin in those modes gets no title.
        if (memberType == 1) {
            if (selfIncluded)
                view.initTitle("选择要@的成员");
            else if (imInfo.getCourseUserMonitor() != null
                    && imInfo.getCourseUserMonitor().equals(AppConfig.getInstance().getValue("clientid", 0) + "")) {
                view.initTitle("选择要@的老师");
            } else {
                view.initTitle("选择要@的老师或班长");
            }
        } else if (selfIncluded && memberType == 2) {
            view.initTitle("选择要禁言的用户");
        } else if (selfIncluded && memberType == 3) {
            view.initTitle("选择要解除禁言的用户");
        }
    }

    @Override
    public void loadData(boolean showDialog, boolean canLoadMore) {
        if (imInfo == null) {
            return;
        }
        List<UserInfo> list = null;
        // The group is looked up by the course's group id, and every member list below comes from
        // this one GroupInfo.
        GroupInfo groupInfo = (GroupInfo) JMessageClient.getGroupConversation(imInfo.getGroupId()).getTargetInfo();
        if (memberType == 1) {
            if (selfIncluded) {
                list = groupInfo.getGroupMembers();
                // Group members are keyed by "username_" plus the client id, so this drops the
                // current admin from their own mention list.
                list.remove(groupInfo.getGroupMemberInfo("username_" + AppConfig.getInstance().getValue("clientid", 0)));
            } else {
                list = new ArrayList<>();
                if (imInfo.getCourseAdmin() != null)
                for (String id : imInfo.getCourseAdmin()) {
                    // An admin id with no matching group member returns null and is skipped.
                    UserInfo info = groupInfo.getGroupMemberInfo("username_" + id);
                    if (info != null)
                        list.add(info);
                }
                //班长存在且不是当前用户时，加入班长
                if (imInfo.getCourseUserMonitor() != null && !imInfo.getCourseUserMonitor().equals(
                        AppConfig.getInstance().getValue("clientid", 0) + "")) {
                    // The monitor is looked up with the same "username_" prefix used for the
                    // admins.
                    UserInfo info = groupInfo.getGroupMemberInfo("username_" + imInfo.getCourseUserMonitor());
                    if (info != null)
                        list.add(info);
                }
            }
        } else if (memberType == 2) {
            //禁言列表：群组成员中去除禁言中的用户、管理员和班长
            list = new ArrayList<>();
            list = groupInfo.getGroupMembers();
            List<UserInfo> silenceMembers = groupInfo.getGroupSilenceMembers();
            if (silenceMembers != null)
                for (UserInfo info : silenceMembers) {
                    // remove matches by equals, so a muted user is dropped only if it equals an
                    // entry in the member list.
                    list.remove(info);
                }
            for (String id : imInfo.getCourseAdmin()) {
                UserInfo member = groupInfo.getGroupMemberInfo("username_" + id);
                if (member != null)
                    list.remove(member);
            }
            if (imInfo.getCourseUserMonitor() != null) {
                UserInfo member = groupInfo.getGroupMemberInfo("username_" + imInfo.getCourseUserMonitor());
                if (member != null)
                    list.remove(member);
            }
        } else if (memberType == 3) {
            //解除禁言列表：禁言中的用户
            list = groupInfo.getGroupSilenceMembers();
        }

        // A mode other than 1 to 3 leaves list null, and the view is not refreshed.
        if (list != null)
            view.refreshData(list);
    }

    @Override
    public void onEventComming(EventMessage event) {

    }
}
