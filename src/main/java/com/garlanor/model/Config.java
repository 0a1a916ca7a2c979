/*
 * Read-only client configuration: two int switches, an ActionLogList of event values, several url
 * strings, and a domain list with an account number for HTTP DNS. No setters exist.
 */
package com.garlanor.model;

public class Config implements IModel {

	private int isOpenJsCache;
	private int isShowInviteAcceptDialog2;
	private ActionLogList actionLogList;
	private String urlGooglePdf;
	private String urlTribe;
	private String urlYouzan;
	private String httpDnsDomains;
	private int httpDnsAccount;
	
	public int getIsOpenJsCache() {
		return isOpenJsCache;
	}
	
	public int getIsShowInviteAcceptDialog2() {
		return isShowInviteAcceptDialog2;
	}
	
	public ActionLogList getActionLogList() {
		return actionLogList;
	}
	
	public String getUrlGooglePdf() {
		return urlGooglePdf;
	}
	
	public String getUrlTribe() {
		return urlTribe;
	}
	
	public String getUrlYouzan() {
		return urlYouzan;
	}
	
	public String getHttpDnsDomains() {
		return httpDnsDomains;
	}
	
	public int getHttpDnsAccount() {
		return httpDnsAccount;
	}
}
