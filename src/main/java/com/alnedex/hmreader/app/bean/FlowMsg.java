/*
 * Carries one set of download and alert switches, app identity text, update version data and two
 * links as a single mutable record. Each field has a plain getter and setter with no checks, so
 * whatever the caller passes, including null strings or negative numbers, is stored and later
 * returned unchanged. toString prints every field in declaration order.
 */
package com.alnedex.hmreader.app.bean;

/**
 * 业务方提示信息
 */
public class FlowMsg {

    /**
     * The four switches are ints, not booleans, and stay 0 until their setter runs; nothing in
     * this class gives meaning to 0, 1 or any other value.
     */
    private int downloadIsOpen;             //是否开启下载管理
    private int alertIsOpen;                //是否开启提醒管理
    private int downloadWordIsOpen;         //是否开启下载文字
    private int downloadAudioIsOpen;        //是否开启下载音频
    private String flowAppId;               //流控appId
    private String flowAppName;             //流控应用标记
    private String flowAppSummary;          //流控描述
    private String flowAppStoreId;          //应用市场标记
    private String flowAppPackageName;      //包名标记
    private String flowVersion;             //更新版本名称 用于提示更新
    /**
     * Held as a long, so it reads 0 when never set, the same as an explicit zero.
     */
    private long flowVersionCode;           //更新版本号 大于该号就需要更新
    private String flowVersionContent;      //更新版本内容
    private String flowDeepLink;            //应用打开链接
    private String flowVersionUrl;          //下载链接

    public int getDownloadIsOpen() {
        return downloadIsOpen;
    }

    /**
     * Setters store the argument as given with no range check, so the caller alone decides which
     * int stands for on.
     */
    public void setDownloadIsOpen(int downloadIsOpen) {
        this.downloadIsOpen = downloadIsOpen;
    }

    public int getAlertIsOpen() {
        return alertIsOpen;
    }

    public void setAlertIsOpen(int alertIsOpen) {
        this.alertIsOpen = alertIsOpen;
    }

    public int getDownloadWordIsOpen() {
        return downloadWordIsOpen;
    }

    public void setDownloadWordIsOpen(int downloadWordIsOpen) {
        this.downloadWordIsOpen = downloadWordIsOpen;
    }

    public int getDownloadAudioIsOpen() {
        return downloadAudioIsOpen;
    }

    public void setDownloadAudioIsOpen(int downloadAudioIsOpen) {
        this.downloadAudioIsOpen = downloadAudioIsOpen;
    }

    public String getFlowAppId() {
        return flowAppId;
    }

    public void setFlowAppId(String flowAppId) {
        this.flowAppId = flowAppId;
    }

    public String getFlowAppName() {
        return flowAppName;
    }

    public void setFlowAppName(String flowAppName) {
        this.flowAppName = flowAppName;
    }

    public String getFlowAppSummary() {
        return flowAppSummary;
    }

    public void setFlowAppSummary(String flowAppSummary) {
        this.flowAppSummary = flowAppSummary;
    }

    public String getFlowAppStoreId() {
        return flowAppStoreId;
    }

    public void setFlowAppStoreId(String flowAppStoreId) {
        this.flowAppStoreId = flowAppStoreId;
    }

    public String getFlowAppPackageName() {
        return flowAppPackageName;
    }

    public void setFlowAppPackageName(String flowAppPackageName) {
        this.flowAppPackageName = flowAppPackageName;
    }

    public String getFlowVersion() {
        return flowVersion;
    }

    public void setFlowVersion(String flowVersion) {
        this.flowVersion = flowVersion;
    }

    public long getFlowVersionCode() {
        return flowVersionCode;
    }

    public void setFlowVersionCode(long flowVersionCode) {
        this.flowVersionCode = flowVersionCode;
    }

    public String getFlowVersionContent() {
        return flowVersionContent;
    }

    public void setFlowVersionContent(String flowVersionContent) {
        this.flowVersionContent = flowVersionContent;
    }

    public String getFlowDeepLink() {
        return flowDeepLink;
    }

    public void setFlowDeepLink(String flowDeepLink) {
        this.flowDeepLink = flowDeepLink;
    }

    public String getFlowVersionUrl() {
        return flowVersionUrl;
    }

    public void setFlowVersionUrl(String flowVersionUrl) {
        this.flowVersionUrl = flowVersionUrl;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so an unset string prints as
        // flowAppId='null' while an unset code prints as flowVersionCode=0.
        return "FlowMsg{" +
                "downloadIsOpen=" + downloadIsOpen +
                ", alertIsOpen=" + alertIsOpen +
                ", downloadWordIsOpen=" + downloadWordIsOpen +
                ", downloadAudioIsOpen=" + downloadAudioIsOpen +
                ", flowAppId='" + flowAppId + '\'' +
                ", flowAppName='" + flowAppName + '\'' +
                ", flowAppSummary='" + flowAppSummary + '\'' +
                ", flowAppStoreId='" + flowAppStoreId + '\'' +
                ", flowAppPackageName='" + flowAppPackageName + '\'' +
                ", flowVersion='" + flowVersion + '\'' +
                ", flowVersionCode=" + flowVersionCode +
                ", flowVersionContent='" + flowVersionContent + '\'' +
                ", flowDeepLink='" + flowDeepLink + '\'' +
                ", flowVersionUrl='" + flowVersionUrl + '\'' +
                '}';
    }
}
