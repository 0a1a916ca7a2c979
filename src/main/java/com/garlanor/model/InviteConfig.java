/*
 * Invite sharing data: the invite code, the share icon, title, content and url, and a Materials
 * item. album is stored, but no getter exposes it.
 */
package com.garlanor.model;

public class InviteConfig implements IModel {

	private String invite_code;
	private String share_icon;
	private String share_title;
	private String share_content;
	private String share_url;
	private Materials material;
	private Album album;

	
	public String getShareIcon() {
		return share_icon;
	}
	
	public Materials getMaterial() {
		return material;
	}
	
	public String getShareContent() {
		return share_content;
	}
	
	public String getShareTitle() {
		return share_title;
	}
	
	public String getShareUrl() {
		return share_url;
	}
	
	
	public String getInviteCode() {
		return invite_code;
	}
}
