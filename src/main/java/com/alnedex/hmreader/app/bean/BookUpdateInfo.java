package com.alnedex.hmreader.app.bean;

/**
 * 书架上一本书的更新信息 (书架更新检查): 最新章节数、最新音频章节数和计费信息
 */
public class BookUpdateInfo {

    private String bookId;
    private int latestChapterIndex;
    private int latestAudioChapterIndex;
    private String latestChapterName;
    private long updateTime;
    private String startChargeChapter;
    private String chargeMode;
    private String price;
    private String promotionPrice;
    private String storageMedium;
    private String chargeSys;
    private String contentType;
    private String vipBookType;
    private String contentId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getLatestChapterIndex() {
        return latestChapterIndex;
    }

    public void setLatestChapterIndex(int latestChapterIndex) {
        this.latestChapterIndex = latestChapterIndex;
    }

    public int getLatestAudioChapterIndex() {
        return latestAudioChapterIndex;
    }

    public void setLatestAudioChapterIndex(int latestAudioChapterIndex) {
        this.latestAudioChapterIndex = latestAudioChapterIndex;
    }

    public void setLatestChapterName(String latestChapterName) {
        this.latestChapterName = latestChapterName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getStartChargeChapter() {
        return startChargeChapter;
    }

    public void setStartChargeChapter(String startChargeChapter) {
        this.startChargeChapter = startChargeChapter;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getStorageMedium() {
        return storageMedium;
    }

    public void setStorageMedium(String storageMedium) {
        this.storageMedium = storageMedium;
    }

    public String getChargeSys() {
        return chargeSys;
    }

    public void setChargeSys(String chargeSys) {
        this.chargeSys = chargeSys;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getVipBookType() {
        return vipBookType;
    }

    public void setVipBookType(String vipBookType) {
        this.vipBookType = vipBookType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String toString() {
        return "BookUpdateInfo{bookId='" + bookId + "', latestChapterIndex=" + latestChapterIndex
                + ", latestAudioChapterIndex=" + latestAudioChapterIndex + ", latestChapterName='" + latestChapterName
                + "', updateTime=" + updateTime + '}';
    }
}
