/*
 * Serializable, read-only settings for one lottery campaign. They hold begin and end dates and
 * times as strings, plus the image and text values for each screen of the lottery flow: entrance,
 * share, try, miss, ticket, contact and food. Every field has only a getter, so values are filled
 * from outside the class. name and description are stored but have no getter.
 */
package com.garlanor.model;

import com.wellenor.basemodels.IModel;

import java.io.Serializable;

public class CampaignSetting implements IModel, Serializable {

	private int id;
	/**
	 * Dates and times are kept as four separate, unparsed strings. Nothing here combines or
	 * compares them, so any check of whether the campaign is running has to parse and join them
	 * itself.
	 */
	private String begin_date;
	private String end_date;
	private String begin_time;
	private String end_time;
	private String name;
	private String description;
	private String lotteryEntranceBg;
	private String lotteryEntranceConfirm; //参加抽奖按钮
	private String lotteryShareBg; //中奖结果闭幕页
	/**
	 * The share fields group the values the sharing step reads. lotteryShareIcon, declared last,
	 * belongs to the same group.
	 */
	private String lotteryShareQzone;
	private String lotterySharePyq;
	private String lotteryShareUrl;
	private String lotteryShareContent;
	private String lotteryShareTitle;
	private String lotteryTryBg; //试听领奖页
	/**
	 * Each screen group pairs a background value with a confirm value: entrance, try, miss,
	 * ticket, contact and food all follow this pattern. The ticket group adds a screen value, and
	 * the contact group adds three description labels.
	 */
	private String lotteryTryConfirm;
	private String lotteryMissBg; //没中奖页
	private String lotteryMissConfirm;
	private String lotteryTicketBg;  //兑换码显示页
	private String lotteryTicketScreen; // 充话费，清空兑换码文本框，重新充话费
	private String lotteryTicketConfirm;
	private String lotteryContactBg;  //领取实体书页面
	private String lotteryContactConfirm;
	private String lotteryContactDescName;  //领取实体书，申请人名称
	private String lotteryContactDescTel; //领取实体书，申请人电话号码
	/**
	 * Completes the name, tel and address trio of labels for the contact page.
	 */
	private String lotteryContactDescAddress;
	private String lotteryFoodBg; //领取妙芽，荣芽，酒精 页
	private String lotteryFoodConfirm;
	private String lotteryShareIcon; // 分享icon
	
	/**
	 * The getters are not in field order; the food and share-icon getters come first, ahead of
	 * getId.
	 */
	public String getLotteryFoodBg() {
		return lotteryFoodBg;
	}

	public String getLotteryFoodConfirm() {
		return lotteryFoodConfirm;
	}

	public String getLotteryShareIcon() {
		return lotteryShareIcon;
	}
	
	public int getId() {
		return id;
	}
	
	public String getBeginDate() {
		return begin_date;
	}
	
	public String getEndDate() {
		return end_date;
	}
	
	public String getBeginTime() {
		return begin_time;
	}
	
	public String getEndTime() {
		return end_time;
	}
	
	public String getLotteryEntranceBg() {
		return lotteryEntranceBg;
	}
	
	public String getLotteryEntranceConfirm() {
		return lotteryEntranceConfirm;
	}
	
	public String getLotteryShareBg() {
		return lotteryShareBg;
	}
	
	public String getLotteryShareQzone() {
		return lotteryShareQzone;
	}
	
	public String getLotterySharePyq() {
		return lotterySharePyq;
	}
	
	public String getLotteryShareUrl() {
		return lotteryShareUrl;
	}
	
	public String getLotteryShareContent() {
		return lotteryShareContent;
	}
	
	public String getLotteryShareTitle() {
		return lotteryShareTitle;
	}
	
	public String getLotteryTryBg() {
		return lotteryTryBg;
	}
	
	public String getLotteryTryConfirm() {
		return lotteryTryConfirm;
	}
	
	public String getLotteryMissBg() {
		return lotteryMissBg;
	}
	
	public String getLotteryMissConfirm() {
		return lotteryMissConfirm;
	}
	
	public String getLotteryTicketBg() {
		return lotteryTicketBg;
	}
	
	public String getLotteryTicketScreen() {
		return lotteryTicketScreen;
	}
	
	public String getLotteryTicketConfirm() {
		return lotteryTicketConfirm;
	}
	
	public String getLotteryContactBg() {
		return lotteryContactBg;
	}
	
	public String getLotteryContactConfirm() {
		return lotteryContactConfirm;
	}
	
	public String getLotteryContactDescName() {
		return lotteryContactDescName;
	}
	
	public String getLotteryContactDescTel() {
		return lotteryContactDescTel;
	}
	
	public String getLotteryContactDescAddress() {
		return lotteryContactDescAddress;
	}
}
