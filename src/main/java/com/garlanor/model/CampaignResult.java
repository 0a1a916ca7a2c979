package com.garlanor.model;

import com.wellenor.basemodels.IModel;

/* 线下活动 抽奖结果
 *  0	表示达到今日限购量；
 *  1	表示成功；
 *  4	表示粉丝已经在本次抽奖活动中中过奖; 2 ,3是试听时候报错的错误码
 *  7	一次性优惠券，每个手机号每场只能领取一次
 *  8	表示非法手机号
 *  9	其他未知错误  
 */

public class CampaignResult implements IModel {

	/**
	 * Holds one of the result codes listed above; only 1 means success.
	 */
	private int result;    //是否中奖
	private CampaignCodeDetail codeDetail;
	private String errMsg;   //错误信息
	/**
	 * The redeem code is kept as a String, exactly as received.
	 */
	private String ticketcode;  //兑换码
	
	public CampaignCodeDetail getCodeDetail() {
		return codeDetail;
	}
	
	public int getResult() {
		return result;
	}
	
	public String getErrMsg() {
		return errMsg;
	}
	
	public String getTicketcode() {
		return ticketcode;
	}
		
}
