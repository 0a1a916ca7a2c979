// Stand-in for ShareSDK cn.sharesdk.wechat.utils.WechatHandlerActivity: no WeChat client sends requests here.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
