/*
 * One goods entry in a MeBuyItem's list: its num_iid, name and avatar, and the Materials and Album
 * objects attached to it.
 */
package com.garlanor.model;

public class MeBuyGoods implements IModel {

	private int num_iid;
	private String good_name;
	private String good_avatar;
	private Materials material;
	private Album album;
	
	public Materials getMaterial() {
		return material;
	}
	
	public Album getAlbum() {
		return album;
	}
	
	public int getNumIid() {
		return num_iid;
	}
	
	public String getGoodName() {
		return good_name;
	}
	
	public String getGoodAvatar() {
		return good_avatar;
	}
	
}
