/*
 * Mutable summary row for a message queue entry: message id, avatar, title, content, a time
 * string, a message type and a hasNew flag. Each field has a getter and a setter.
 */
package com.garlanor.model;

public class MessageQueueBean implements IModel {

	private int message_id;
	private String avatar;
	private String title;
	private String content;
	private String time;
	private int message_type;
	/**
	 * hasNew is stored as an int, not a boolean, and setHasNew accepts any value without checking
	 * it.
	 */
	private int hasNew;

	
	public int getMessageId() {
		return message_id;
	}
	
	public void setMessageId(int id) {
		message_id = id;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getMessageType() {
		return message_type;
	}

	public void setMessageType(int message_type) {
		this.message_type = message_type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setHasNew(int hasNew) {
		this.hasNew = hasNew;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getHasNew() {
		return hasNew;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
