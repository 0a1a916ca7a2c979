/*
 * Holds a result code, a ticketcode and errMsg, with no accessors.
 */
package com.garlanor.model;

import com.wellenor.basemodels.IModel;

public class TryLuckResult implements IModel {

	private int result;

	private String ticketcode; // 兑换码

	private String errMsg;
}
