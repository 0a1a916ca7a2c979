// Stand-in for JMessage EventNotificationContent (group events come from the IM server, which is not here).
package cn.jpush.im.android.api.content;

import java.util.List;

import cn.jpush.im.android.api.enums.ContentType;

public class EventNotificationContent extends MessageContent {
    private final EventNotificationType type;
    private final List<String> userNames;

    public EventNotificationContent(EventNotificationType type, List<String> userNames) {
        this.type = type;
        this.userNames = userNames;
    }

    public EventNotificationType getEventNotificationType() {
        return type;
    }

    public List<String> getUserNames() {
        return userNames;
    }

    /**
     * Gives the type name and the name list, for example "group_member_keep_silence [a, b]",
     * unlike JMessage's own event wording.
     */
    public String getEventText() {
        return type + " " + userNames;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.eventNotification;
    }

    public enum EventNotificationType {
        group_member_keep_silence, group_member_keep_silence_cancel
    }
}
