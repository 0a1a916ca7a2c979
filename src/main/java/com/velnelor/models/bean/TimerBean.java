/*
 * Pairs a time string with a minute count; the two-argument constructor takes min as an int and
 * widens it into the long field.
 */
package com.velnelor.models.bean;

import com.velnelor.models.IBean;

public class TimerBean implements IBean {
	private String time;
	private long min;
	public TimerBean() {
		super();
	}
	
	public TimerBean(String time,int min) {
		super();
		this.time = time;
		this.min = min;
	}
	public String getTime() {
		return time;
	}
	public long getMin() {
		return min;
	}
	
	

}
