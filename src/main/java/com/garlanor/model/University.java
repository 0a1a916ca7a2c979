/*
 * Serializable entry holding image, title, desc, icon and url text; action, browser and param_type
 * codes; and an attached Audio.
 */
package com.garlanor.model;

import java.io.Serializable;

public class University implements IModel, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id, audio_id, create_time, status and rank are stored but have no getter here.
	 */
	private int id;

	private int album_id;

	private int audio_id;

	private String image;

	private String title;

	private String desc;

	private String icon;

	private String url;

	private int browser;                    	//0:应用内打开 1:应用外打开

	private int action;                     	//0: 无 1:打开页面 2:打开音频 3:下载音频

	private int param_type;                 	//0:id; 1:album_id, 2:audio_id

	private String create_time;

	private int status;

	private int rank;

	/**
	 * Because the class is Serializable and this field is not transient, a non-null Audio must
	 * itself be serializable, or serialization fails.
	 */
	private Audio audio;                        //音频信息

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getIcon() {
		return icon;
	}

	public int getAction() {
		return action;
	}

	public int getAlbumId() {
		return album_id;
	}

	public String getUrl() {
		return url;
	}

	public int getBrowser() {
		return browser;
	}

	public int getParamType() {
		return param_type;
	}

	public Audio getAudio() {
		return audio;
	}

}
