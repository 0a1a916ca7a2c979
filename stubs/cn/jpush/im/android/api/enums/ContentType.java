// Stand-in for JMessage enum ContentType.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, custom, eventNotification, prompt
}
