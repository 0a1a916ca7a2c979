/*
 * A named, typed group of MeBuyGoods entries. getGoodlist returns the stored list reference
 * itself.
 */
package com.garlanor.model;

import java.util.List;

public class MeBuyItem implements IModel {

	private String name;
	private int type;

	private List<MeBuyGoods> goodlist;
	
	public int getType() {
		return type;
	}
	
	public String getName() {
		return name;
	}
	
	public List<MeBuyGoods> getGoodlist() {
		return goodlist;
	}
	
}
