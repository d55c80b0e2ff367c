/*
 * Models the history reply from RedpaperApi.getRedpaperHistory: top-level totals plus one
 * ReadpaperHistoryItem per red packet in con.
 */
package com.calvetia.reducefat.Api.redpaper;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

/**
 * 历史红包
 */
public class RedpaperHistoryBean extends BaseBean {


	private int count; //历史红包总数
	private String integralAlias; //积分别名
	/**
	 * This total is held as an int, whereas each item's integral is a String, so summing the items
	 * needs parsing.
	 */
	private int integralTotal; //分发积分
	/**
	 * Stays null until set, so callers must check it before iterating.
	 */
	private List<ReadpaperHistoryItem> con; //红包列表

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getIntegralAlias() {
		return integralAlias;
	}

	public void setIntegralAlias(String integralAlias) {
		this.integralAlias = integralAlias;
	}

	public int getIntegralTotal() {
		return integralTotal;
	}

	public void setIntegralTotal(int integralTotal) {
		this.integralTotal = integralTotal;
	}

	public List<ReadpaperHistoryItem> getCon() {
		return con;
	}

	public void setCon(List<ReadpaperHistoryItem> con) {
		this.con = con;
	}

	/**
	 * One sent red packet. Its redgiftbagId is the value that revokeRedpaper and deleteRedpaper
	 * expect once passed through String.valueOf.
	 */
	public static class ReadpaperHistoryItem {
		/**
		 * Kept as the raw string from the reply; no date parsing happens here.
		 */
		private String createTime;
		private String integral; //分发积分
		private int redgiftbagId; //红包ID
		private String redgiftbagName; //红包名
		/**
		 * A String like integral, so comparing the sent amount against the total needs numeric
		 * parsing first.
		 */
		private String sendNum; //已发送积分

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getIntegral() {
			return integral;
		}

		public void setIntegral(String integral) {
			this.integral = integral;
		}

		public int getRedgiftbagId() {
			return redgiftbagId;
		}

		public void setRedgiftbagId(int redgiftbagId) {
			this.redgiftbagId = redgiftbagId;
		}

		public String getRedgiftbagName() {
			return redgiftbagName;
		}

		public void setRedgiftbagName(String redgiftbagName) {
			this.redgiftbagName = redgiftbagName;
		}

		public String getSendNum() {
			return sendNum;
		}

		public void setSendNum(String sendNum) {
			this.sendNum = sendNum;
		}
	}


}
