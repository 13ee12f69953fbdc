/*
 * Carries one consumption record row in private String fields with plain accessors. The amount and
 * the date are kept as text as well, so any arithmetic or date handling must parse them first.
 */
package com.alnedex.hmreader.app.bean;

public class ConsumeRecordInfo {
	private String contentName;//内容名称
	private String payMode;//支付类型
	private String fee;//金额
	private String chargeTime;//日期
	private String plusminus;//增减标识

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public String getPayMode() {
		return payMode;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getChargeTime() {
		return chargeTime;
	}

	public void setChargeTime(String chargeTime) {
		this.chargeTime = chargeTime;
	}

	public String getPlusminus() {
		return plusminus;
	}

	public void setPlusminus(String plusminus) {
		this.plusminus = plusminus;
	}

	/**
	 * Builds a debug string that lists all five fields in declaration order, each in quotes, with
	 * null fields shown as null.
	 */
	@Override
	public String toString() {
		return "ConsumeRecordInfo{" +
				"contentName='" + contentName + '\'' +
				", payMode='" + payMode + '\'' +
				", fee='" + fee + '\'' +
				", chargeTime='" + chargeTime + '\'' +
				", plusminus='" + plusminus + '\'' +
				'}';
	}
}
