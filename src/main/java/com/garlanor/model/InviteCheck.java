/*
 * Invite check outcome: a boolean result, a message to show and a Materials item. album has no
 * getter.
 */
package com.garlanor.model;

public class InviteCheck implements IModel {

	private boolean result;
	private String showMsg;
	private Materials material;
	private Album album;
	
	public Materials getMaterial() {
		return material;
	}
	
	public boolean isResult() {
		return result;
	}
	
	public String getShowMsg() {
		return showMsg;
	}
}
