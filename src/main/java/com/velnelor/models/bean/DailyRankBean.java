/*
 * Groups a ddate string with a list of Top3 entries, each holding uid, nickname and cnt.
 */
package com.velnelor.models.bean;

import com.velnelor.models.IBean;

import java.util.List;

public class DailyRankBean implements IBean {
	private String ddate;
	private List<Top3> top3;     // 日排行榜数据

	public static class Top3 implements IBean {
		private int uid;
		private String nickname;
		private int cnt;
	}

}
