/*
 * Read-only description of a material: id, name, avatar, two description texts, price text,
 * youzan_url, and the int flags is_paid and is_invite.
 */
package com.garlanor.model;

public class Materials implements IModel {

	private int id;
	private String name;
	private String avatar;
	private String description;
	private String goods_description;
	/**
	 * num_iid is an int, as it is in MeBuyGoods. create_time and status are stored without
	 * getters.
	 */
	private int num_iid;
	private String youzan_url;
	private String price;
	private String create_time;
	private String status;
	private int is_paid;
	private int is_invite;
	
	public int getIsInvite() {
		return is_invite;
	}
	
	public String getGoodsDescription() {
		return goods_description;
	}
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public String getDescription() {
		return description;
	}

	public int getNumIid() {
		return num_iid;
	}
	
	public int getIsPaid() {
		return is_paid;
	}
	
	public String getPrice() {
		return price;
	}
	
	public String getYouzanUrl() {
		return youzan_url;
	}
}
