/*
 * Serializable holder for one share_url string, with no accessors of its own.
 */
package com.velnelor.models.bean;

import com.velnelor.models.IBean;

public class  SendSongPostRTBean implements IBean {
	private String share_url;
}
