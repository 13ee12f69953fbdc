/*
 * Stores one app-download advertisement: its key, titles, landing link and package name, four
 * strings of tracking URLs for download start, download success, install start and install
 * success, and one flag per stage that records whether the stage was already reported. DaoMaster
 * and DaoSession register it as the entity of DownloadApkAdDao, so instances are persisted through
 * that DAO. Each URL field has a matching flag, so once a stage is marked as reported a caller can
 * check the flag and skip reporting it again.
 */
package com.alnedex.hmreader.app.bean;

public class DownloadApkAd {
	/**
	 * Boxed Long, so it can be null while no id has been assigned.
	 */
	private Long id;

	private String adKey; //广告标识

	private String title; //广告标题

	private String subTitle; //广告副标题

	private String landingUrl; //下载链接

	private String packageName; //包名

	/**
	 * Each tracking field is a single String; any packing of several URLs into it is up to the
	 * code that writes and reads it.
	 */
	private String instDownStartUrls; //下载开始监测

	private String instDownSuccUrls; //下载成功监测

	private String instInstallStartUrls; //安装开始监测

	private String instInstallSuccUrls; //安装成功监测

	private boolean isDownStartReport; //已上报下载开始

	private boolean isDownSuccReport; //已上报下载成功

	private boolean isInstallStartReport;//已上报安装开始

	private boolean isInstallSuccReport; //已上报安装成功

	/**
	 * The parameters follow the field declaration order. Many of them share a type (the titles,
	 * the URLs and the four flags), so swapped arguments compile without error and store values in
	 * the wrong fields.
	 */
	public DownloadApkAd(Long id, String adKey, String title, String subTitle,
                         String landingUrl, String packageName, String instDownStartUrls,
                         String instDownSuccUrls, String instInstallStartUrls,
                         String instInstallSuccUrls, boolean isDownStartReport,
                         boolean isDownSuccReport, boolean isInstallStartReport,
                         boolean isInstallSuccReport) {
		this.id = id;
		this.adKey = adKey;
		this.title = title;
		this.subTitle = subTitle;
		this.landingUrl = landingUrl;
		this.packageName = packageName;
		this.instDownStartUrls = instDownStartUrls;
		this.instDownSuccUrls = instDownSuccUrls;
		this.instInstallStartUrls = instInstallStartUrls;
		this.instInstallSuccUrls = instInstallSuccUrls;
		this.isDownStartReport = isDownStartReport;
		this.isDownSuccReport = isDownSuccReport;
		this.isInstallStartReport = isInstallStartReport;
		this.isInstallSuccReport = isInstallSuccReport;
	}

	/**
	 * Leaves the id and every String null and every flag false.
	 */
	public DownloadApkAd() {
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAdKey() {
		return this.adKey;
	}

	public void setAdKey(String adKey) {
		this.adKey = adKey;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return this.subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getLandingUrl() {
		return this.landingUrl;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getInstDownStartUrls() {
		return this.instDownStartUrls;
	}

	public void setInstDownStartUrls(String instDownStartUrls) {
		this.instDownStartUrls = instDownStartUrls;
	}

	public String getInstDownSuccUrls() {
		return this.instDownSuccUrls;
	}

	public void setInstDownSuccUrls(String instDownSuccUrls) {
		this.instDownSuccUrls = instDownSuccUrls;
	}

	public String getInstInstallStartUrls() {
		return this.instInstallStartUrls;
	}

	public void setInstInstallStartUrls(String instInstallStartUrls) {
		this.instInstallStartUrls = instInstallStartUrls;
	}

	public String getInstInstallSuccUrls() {
		return this.instInstallSuccUrls;
	}

	public void setInstInstallSuccUrls(String instInstallSuccUrls) {
		this.instInstallSuccUrls = instInstallSuccUrls;
	}

	/**
	 * The boolean getters use the getIs prefix to match the field names, not the usual isX form.
	 */
	public boolean getIsDownStartReport() {
		return this.isDownStartReport;
	}

	public void setIsDownStartReport(boolean isDownStartReport) {
		this.isDownStartReport = isDownStartReport;
	}

	public boolean getIsDownSuccReport() {
		return this.isDownSuccReport;
	}

	public void setIsDownSuccReport(boolean isDownSuccReport) {
		this.isDownSuccReport = isDownSuccReport;
	}

	public boolean getIsInstallStartReport() {
		return this.isInstallStartReport;
	}

	public void setIsInstallStartReport(boolean isInstallStartReport) {
		this.isInstallStartReport = isInstallStartReport;
	}

	public boolean getIsInstallSuccReport() {
		return this.isInstallSuccReport;
	}

	public void setIsInstallSuccReport(boolean isInstallSuccReport) {
		this.isInstallSuccReport = isInstallSuccReport;
	}

}
