/*
 * Holds one message-center entry: the sender, the message type, the title, avatar and content, and
 * a jump described by action, browser, URL and two parameters. It also holds grade and platform
 * targeting, a read flag, a message kind and a tag. Every field except is_jumptomessagedetail has
 * a getter and a setter, so callers can fill an entry or change it one field at a time.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class MessageModel implements IModel {

    private int id;
    private int user_id;
    /**
     * 0 is a notice and 1 a private message; the setter stores any int with no check.
     */
    private int type;// 0 公告  1 私信
    private String title;
    private String avatar;
    private String content;
    private int action;
    private int browser;
    private String url;
    /**
     * grade is matched as a text code such as all, junior or senior, and an empty value also means
     * every grade.
     */
    private String grade;                      //特定推送年级 针对所有的:all 小学: grade 或年级 初中:junior  高中:senior  空 全部
    /**
     * 0 targets every platform, 1 iOS, 2 Android and 3 desktop; the getter returns the raw number.
     */
    private int platform;                      //针对用户所在平台推送  '0': 全部 '1': ios '2': android  '3': 桌面
    /**
     * param1 carries the int key of the jump, such as an album id for a story action, while param2
     * carries the string key, such as an image link for web or image actions; which key applies
     * depends on action.
     */
    private int param1;                        //运行动作跳转的关键参数int型 "story"→专辑 id, "live"→直播 id,"web"→board_id
    private String param2;                     //运行动作跳转的关键参数字符串型 "web"和"image"时是图片地址
    private String create_time;
    /**
     * 0 means unread and 1 read; setIsRead stores whatever int it is given.
     */
    private int is_read;                       //是否已读,0未读,1已读
    private int message_type;                  //1是合作公告,2是通过作者,3是发布专辑
    /**
     * 0 is the message center, and 1 to 4 are the home push, group push, QR code and points
     * center.
     */
    private int message_tag_type;              //首页推送, 消息中心, 社团推送, 二维码, 积分中心等 0.消息中心 1.首页推送 2.社团推送消息 3.二维码 4.积分中心
    private String message_tag_name;

    /**
     * Starts at 0 and has no setter, so it stays 0 unless assigned by other means; 1 means open
     * the detail page directly.
     */
    private int is_jumptomessagedetail = 0;    //1是:直接跳转到消息详情页

    public int getMessageTagType() {
        return message_tag_type;
    }

    public void setMessageTagType(int message_tag_type) {
        this.message_tag_type = message_tag_type;
    }

    public String getMessageTagName() {
        return message_tag_name;
    }

    public void setMessageTagName(String message_tag_name) {
        this.message_tag_name = message_tag_name;
    }

    public int getIsJumptomessagedetail() {
        return is_jumptomessagedetail;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return user_id;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getBrowser() {
        return browser;
    }

    public void setBrowser(int browser) {
        this.browser = browser;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getParam1() {
        return param1;
    }

    public void setParam1(int param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getCreateTime() {
        return create_time;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public int getIsRead() {
        return is_read;
    }

    public void setIsRead(int is_read) {
        this.is_read = is_read;
    }

    public int getMessageType() {
        return message_type;
    }

    public void setMessageType(int message_type) {
        this.message_type = message_type;
    }
}
