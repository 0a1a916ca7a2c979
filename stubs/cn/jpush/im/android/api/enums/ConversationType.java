// Stand-in for JMessage enum ConversationType.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}
