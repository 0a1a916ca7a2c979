/*
 * Read-only holder for an album's description, price text and youzan_url. is_1212 is stored but
 * has no getter.
 */
package com.garlanor.model;

/**
 * 专辑介绍和价格
 *
 */
public class AlbumGoods implements IModel {

	private String description;
	private String price;
	private int is_1212;
	private String youzan_url;
	
	public String getDescription() {
		return description;
	}
	
	public String getPrice() {
		return price;
	}
	
	public String getYouzanUrl() {
		return youzan_url;
	}
}
