// Stand-in for JMessage enum MessageDirect.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
