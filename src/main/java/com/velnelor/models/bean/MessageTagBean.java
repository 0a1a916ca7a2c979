/*
 * Pairs an int messageTagType with a messageTagName string, each with a plain getter and setter,
 * starting at 0 and null until set.
 */
package com.velnelor.models.bean;

import com.velnelor.models.IBean;

public class MessageTagBean implements IBean {

	private int messageTagType;
	private String messageTagName;

	public int getMessageTagType() {
		return messageTagType;
	}

	public void setMessageTagType(int messageTagType) {
		this.messageTagType = messageTagType;
	}

	public String getMessageTagName() {
		return messageTagName;
	}

	public void setMessageTagName(String messageTagName) {
		this.messageTagName = messageTagName;
	}

}
