/*
 * Read-only audio advertisement: the ad string, an action code, a url, a browser flag, a
 * param_type and an id. No setters exist.
 */
package com.garlanor.model;

/*
 * 音频广告信息
 */
public class AudioAd implements IModel {
	
	private String ad;
	private int action;
	private String url;
	private int browser; 
	private int param_type;
	private int id;

	public String getAd() {
		return ad;
	}
	
	public int getAction() {
		return action;
	}
	
	public int getBrowser() {
		return browser;
	}
	
	public String getUrl() {
		return url;
	}

	public int getParamType() {
		return param_type;
	}
	
	public int getId() {
		return id;
	}
}
