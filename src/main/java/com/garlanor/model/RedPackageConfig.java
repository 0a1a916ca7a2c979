/*
 * Read-only red-package settings: whether it was acquired, whether it pops up, and the share
 * title, content, url and icon.
 */
package com.garlanor.model;

import com.wellenor.basemodels.IModel;

public class RedPackageConfig implements IModel {

	private int is_aquired;
	private int is_popup;
	private String share_title;
	private String share_content;
	private String share_url;
	/**
	 * store_url_android has no getter, so callers cannot read it through this class.
	 */
	private String store_url_android;
	private String share_icon;
	
	public int getIsAquired() {
		return is_aquired;
	}
	
	public String getShareIcon() {
		return share_icon;
	}
	
	public String getShareTitle() {
		return share_title;
	}
	
	public String getShareContent() {
		return share_content;
	}
	
	public String getShareUrl() {
		return share_url;
	}
	
	/**
	 * 红包是否弹出
	 */
	public int getIsPopup() {
		return is_popup;
	}
	
}
