/*
 * Holds client configuration values as public fields with getter and setter pairs: service and
 * share URLs, a timestamp, the charging switch and the batch subscribe and download chapter
 * settings. Charging support is read through isSupportCharge, which tests chargeSwitch against the
 * open value; the three batch fields have no accessors and are read directly.
 */
package com.alnedex.hmreader.app.bean;

import java.util.List;

public class ConfigInfo {
    /**
     * Values for chargeSwitch; the field starts at the closed value, so an object built without
     * setting it reports no charging support.
     */
    public static final int CHARGE_SWITCH_CLOSE = 0;
    public static final int CHARGE_SWITCH_OPEN = 1;

    public long time;
    /**
     * These URL fields start as empty strings, not null, so callers can concatenate them or test
     * their length without a null check until a setter stores null.
     */
    public String oss = "";
    public String fastdfsUrl = "";
    public String pageUrl = "";
    public String serviceUrl = "";
    public String shareArticleUrl = "";
    public String shareAuthorUrl = "";
    public String shareBookUrl = "";

    //是否支持收费
    public int chargeSwitch = CHARGE_SWITCH_CLOSE;
    /**
     * Null until assigned; each element pairs a chapter count with a discount.
     */
    public List<BatchOrderChapterScope> batchOrderChapterScope;//批量订阅章节范围
    public int batchDownChapterDefault;//批量下载默认章节数
    public int[] batchDownChapterScope;//批量下载章节范围

    public int getChargeSwitch() {
        return chargeSwitch;
    }

    /**
     * Compares with the literal 1, which equals CHARGE_SWITCH_OPEN; any other value, such as 0 or
     * 2, gives false.
     */
    public boolean isSupportCharge() {
        return chargeSwitch == 1;
    }

    public void setChargeSwitch(int chargeSwitch) {
        this.chargeSwitch = chargeSwitch;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getShareBookUrl() {
        return shareBookUrl;
    }

    public void setShareBookUrl(String shareBookUrl) {
        this.shareBookUrl = shareBookUrl;
    }

    public String getOss() {
        return oss;
    }

    public void setOss(String oss) {
        this.oss = oss;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getShareArticleUrl() {
        return shareArticleUrl;
    }

    public void setShareArticleUrl(String shareArticleUrl) {
        this.shareArticleUrl = shareArticleUrl;
    }

    public String getShareAuthorUrl() {
        return shareAuthorUrl;
    }

    public void setShareAuthorUrl(String shareAuthorUrl) {
        this.shareAuthorUrl = shareAuthorUrl;
    }

    public String getFastdfsUrl() {
        return fastdfsUrl;
    }

    public void setFastdfsUrl(String fastdfsUrl) {
        this.fastdfsUrl = fastdfsUrl;
    }

    /**
     * Count and discount are public and mutable; the empty constructor leaves them at 0 and 0.0f.
     */
    public static class BatchOrderChapterScope{
        public int count;
        public float discount;
        public BatchOrderChapterScope(){

        }
        public BatchOrderChapterScope(int count, float discount){
            this.count = count;
            this.discount = discount;
        }
    }
}
