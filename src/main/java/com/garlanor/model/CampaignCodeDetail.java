/*
 * Read-only campaign code details: title, ddesc text and two colour strings. CampaignResult
 * returns one of these; id has no getter.
 */
package com.garlanor.model;

import com.wellenor.basemodels.IModel;

public class CampaignCodeDetail implements IModel {

	private int id;
	private String title;
	private String ddesc;
	private String ticket_color;
	private String desc_color;
	
	public String getTitle() {
		return title;
	}
	
	public String getDdesc() {
		return ddesc;
	}
	
	public String getTicketColor() {
		return ticket_color;
	}
	
	public String getDescColor() {
		return desc_color;
	}
}
