/*
 * Describes one share request: the link, title, description, base64 cover and share image, the
 * share way, channel and type, and the success, fail and complete callback names. shareWay is the
 * only field with a setter; the rest are read through getters.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class JsShareConfigModel implements IModel {
    /**
     * Every string field is initialised, so the getters of a fresh instance return non-null
     * strings rather than null.
     */
    private String url = "";//分享链接地址
    private String title = "";//分享某一项
    private String content = "";//分享描述
    private String coverImg = "";//分享缩略（base64）
    /**
     * shareWay and shareType are numeric codes held as strings, both starting at "0", so compare
     * them as text or parse them first.
     */
    private String shareWay = "0";//分享方式 （0:直接分享 1:显示选择界面）
    /**
     * channel is an int and starts at 0, the first entry in the channel table on this line.
     */
    private int channel;//分享渠道 (0: 微信 1:朋友圈 2:微博 3:QQ空间)
    private String shareType = "0";//分享类型 (0:page 1:image 2:music 3:video)
    private String shareImg = "";//分享图片（图片的base64）


    private String success = "";
    private String fail = "";
    private String complete = "";

    public JsShareConfigModel() {
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getShareWay() {
        return shareWay;
    }

    public void setShareWay(String shareWay) {
        this.shareWay = shareWay;
    }

    public int getChannel() {
        return channel;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getSuccess() {
        return success;
    }

    public String getFail() {
        return fail;
    }

    public String getComplete() {
        return complete;
    }
}
