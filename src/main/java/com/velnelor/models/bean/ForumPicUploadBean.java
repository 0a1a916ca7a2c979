/*
 * Serializable holder for a url and an int mode, each changed only through its setter.
 */
package com.velnelor.models.bean;

import com.velnelor.models.IBean;

/**
 * 论坛图片上传的Bean
 */

public class ForumPicUploadBean implements IBean {

	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	private int mode;

	public void setMode(int mode) {
		this.mode = mode;
	}

}
