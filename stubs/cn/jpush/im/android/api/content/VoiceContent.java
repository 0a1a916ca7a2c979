// Stand-in for JMessage VoiceContent (a received voice message: its length and local file).
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class VoiceContent extends MessageContent {
    private final int duration;
    private final String localPath;

    public VoiceContent(int duration, String localPath) {
        this.duration = duration;
        this.localPath = localPath;
    }

    public int getDuration() {
        return duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }
}
