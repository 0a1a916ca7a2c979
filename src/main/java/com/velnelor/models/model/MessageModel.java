/*
 * Mutable message record shared by notice-style and conversation-style messages: message_type
 * separates the two, and conversation items carry message_tag_type and message_tag_name for their
 * label. Navigation is described by action, browser, url, param1 and param2, with the same action
 * and browser codes as PopWinModel. Every field except is_jumptomessagedetail has a setter, so the
 * detail-jump flag changes only if written from outside the setters.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class MessageModel implements IModel {
    private int id;
    private int user_id;
    /**
     * type (system or user sender) is independent of message_type (notice or conversation); both
     * are plain ints with no checks, so out-of-range codes are stored as given.
     */
    private int type; // 1:系统消息 2:用户消息
    private String title;
    private String avatar; // 用户头像
    private String content;
    /**
     * Nothing here checks that action, browser and url agree; for example, a message with browser
     * 0 and a url keeps both values.
     */
    private int action; // 1:该消息不需要跳转 2:根据URL跳转浏览器 3:根据跳转方式跳转到APP内容
    private int browser; // 0:无跳转 1:内置浏览器 2:外部浏览器
    private String url; // 当浏览器不为0时，url才需要
    private String grade; // 会话时显示的标签 如 ‘提醒’ ‘班主任’ 等
    private int platform; //  0:全部 1:APP 2:预员工 3:老师
    private int param1; // 跳转APP参数（param1 跳转之后的页面ID 比如2 是专辑 album_id=param1）
    private String param2; // 跳转APP参数 (param2 跳转之后的tab 比如：3 是课件 param2='Info')，当param2=''不传课件。
    private String create_time;
    private int is_read; // 是否已读 0:未读 1:已读
    private int message_type; // 消息类型 1:消息提示类型消息 2:会话类型消息
    private int message_tag_type; // 会话项会话标签类型 默认1 ：班主任 2：辅导员
    private String message_tag_name; // 会话项目会话标签名称 ：班主任 辅导员
    /**
     * Java would already default this int to 0, so the initializer only makes the no-jump default
     * explicit.
     */
    private int is_jumptomessagedetail = 0;//会话项消息跳转标志，默认0，不跳转消息详情，1 标识跳转到详情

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

    /**
     * A caller can mark the message read in place, changing 0 to 1, without rebuilding the object.
     */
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
