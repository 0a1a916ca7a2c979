// Stand-in for JMessage enum MessageStatus.
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_going, send_success
}
