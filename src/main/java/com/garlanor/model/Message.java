/*
 * Mutable record of one user message. It holds the text, title, avatar, read flag and creation
 * time; the action, url, param, param_type and browser values tied to opening it; and an extension
 * id and name. Most fields have both a getter and a setter. user_id and album have neither, so the
 * attached Album is only held. create_time is kept as an unparsed string.
 */
package com.garlanor.model;

public class Message implements IModel {

	private int id;
	private int user_id;
	private int album_id;
	private int type;
	private String message; // 消息体
	private String avatar; // 图片
	/**
	 * is_read is an int flag, not a boolean, and setIsRead stores any value it is given without
	 * checking it.
	 */
	private int is_read;
	private int ext_id;
	private String ext_name;
	private String param;
	/**
	 * action, url, param_type and browser share their names with fields of AudioAd and University.
	 * University's comments list codes for its own copies of these fields.
	 */
	private int action;
	private String url;
	private int param_type;
	private int browser;
	private String create_time;
	private String title;                    //消息标题
	private Album album;                     //专辑信息

	public int getParamType() {
		return param_type;
	}

	public void setParamType(int param_type) {
		this.param_type = param_type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getBrowser() {
		return browser;
	}

	public void setBrowser(int browser) {
		this.browser = browser;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getAlbumId() {
		return album_id;
	}

	public void setAlbumId(int album_id) {
		this.album_id = album_id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getTitle() {
		return title;
	}

	public void setIsRead(int is_read) {
		this.is_read = is_read;
	}

	public void setCreateTime(String create_time) {
		this.create_time = create_time;
	}

	public int getIsRead() {
		return is_read;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setExtName(String ext_name) {
		this.ext_name = ext_name;
	}

	public int getId() {
		return id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setExtId(int ext_id) {
		this.ext_id = ext_id;
	}

	public String getUrl() {
		return url;
	}

	public int getType() {
		return type;
	}

	public String getParam() {
		return param;
	}

	public String getCreateTime() {
		return create_time;
	}

	public String getExtName() {
		return ext_name;
	}

	public int getExtId() {
		return ext_id;
	}

	public String getMessage() {
		return message;
	}
}
