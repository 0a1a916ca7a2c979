/*
 * Share request settings. Every string field starts as an empty string, so its getter returns ""
 * rather than null when not filled, and shareWay and shareType start as "0". channel is an int
 * that defaults to 0, the first code in its comment's list. Only shareWay has a setter.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class JsShareConfigModel implements IModel {
    private String url ="";
    private String title = "";
    private String content = "";
    private String coverImg = "";
    private String shareWay = "0"; //分享方式 默认内置0 浏览器1

    private int channel; //0微信好友 1微信朋友圈 2QQ 3QQ空间 4新浪微博 5短信
    private String shareType = "0"; // 朋友圈 0 普通图文混排分享 1分享原始图片
    private String shareImg = "";
    private String success = "";
    private String fail ="";
    private String complete = "";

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

    public String getShareWay(){
        return shareWay;
    }

    /**
     * Lets a caller replace the default "0", for example with "1" for the browser way named in the
     * field comment.
     */
    public void setShareWay(String shareWay){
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
