/*
 * Wraps a single shareWay string, matching the JSON shape shown above the class.
 */
package com.velnelor.models.bean;

import com.velnelor.models.IBean;

//{"shareWay":"通道"}
public class JsBridgeShareCallbackBean implements IBean {
	private String shareWay;
}
