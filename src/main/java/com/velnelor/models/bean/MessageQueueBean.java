/*
 * Serializable holder for seven values: avatar, newCount, title, content, time, message_type and
 * message_id, each null or 0 until set. Every field has a setter and all but message_id have a
 * getter; the snake_case fields are reached through camelCase accessors such as getMessageType and
 * setMessageId. Time is kept as plain text, so any formatting or parsing of it happens in the
 * caller.
 */
package com.velnelor.models.bean;

import com.velnelor.models.IBean;

public class MessageQueueBean implements IBean {

	private String avatar;
	private int newCount;
	private String title;
	private String content;
	private String time;
	private int message_type;
	private int message_id;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getNewCount() {
		return newCount;
	}

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getMessageType() {
		return message_type;
	}

	public void setMessageType(int message_type) {
		this.message_type = message_type;
	}

	public void setMessageId(int message_id) {
		this.message_id = message_id;
	}

}
