// Stand-in for ShareSDK cn.sharesdk.wechat.utils.WXMediaMessage.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
