/*
 * Pairs an int type with a url. The no-argument constructor leaves type at 0 and url null.
 */
package com.garlanor.model;

import com.wellenor.basemodels.IModel;

public class UrlConfig implements IModel {

	private int type;
	private String url;
	
	public UrlConfig() {
		
	}
	
	public UrlConfig(int type, String url) {
		this.type = type;
		this.url = url;
	}
	
	public int getType() {
		return type;
	}
	
	public String getUrl() {
		return url ;
	}
}
