// Stand-in for JMessage GroupInfo: the members who joined the group on this device.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {
    private final long groupId;
    private final List<UserInfo> members = new ArrayList<>();

    GroupInfo(long groupId) {
        this.groupId = groupId;
    }

    synchronized void add(UserInfo user) {
        if (getGroupMemberInfo(user.getUserName()) == null)
            members.add(user);
    }

    public long getGroupID() {
        return groupId;
    }

    public synchronized UserInfo getGroupMemberInfo(String userName) {
        for (UserInfo user : members)
            if (user.getUserName().equals(userName))
                return user;
        return null;
    }

    public synchronized List<UserInfo> getGroupMembers() {
        return new ArrayList<>(members);
    }

    /**
     * Always empty here, and isKeepSilence is always false, whereas JMessage reports muted
     * members.
     */
    public List<UserInfo> getGroupSilenceMembers() {
        return new ArrayList<>();
    }

    public boolean isKeepSilence(String userName, String appKey) {
        return false;
    }
}
