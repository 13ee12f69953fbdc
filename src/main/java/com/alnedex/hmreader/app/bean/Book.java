package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;

/**
 * 书 (book/v2, 书架, 搜索等的解析结果), 书架上的书存在表 BOOK 中。
 * <ul>
 * <li>chargeMode: "0" 免费, "1" 按章收费, "2" 按本收费</li>
 * <li>chargeSys: "1" 为优享 (vt9) 收费体系, 目录和章节走 migu 接口, 以 contentId 标识</li>
 * <li>vipBookType: "1" VIP 免费, "2" VIP 折扣, 其他为普通书</li>
 * <li>sourceSite: 第三方站点小说的来源站点名; 有来源站点的书即第三方小说</li>
 * <li>readType: 最近一次是看 (BOOK_READ_TYPE_READ), 听合成 (BOOK_READ_TYPE_TTS) 还是听真人音频 (BOOK_READ_TYPE_AUDIO)</li>
 * <li>offShelf: 是否已下架 (OFF_THE_SHELF)</li>
 * </ul>
 */
public class Book implements Parcelable {

    public static final int BOOK_READ_TYPE_READ = 0;
    public static final int BOOK_READ_TYPE_TTS = 1;
    public static final int BOOK_READ_TYPE_AUDIO = 2;

    /** offShelf 的取值: 在架 / 已下架 */
    public static final String ON_THE_SHELF = "0";
    public static final String OFF_THE_SHELF = "1";

    public Long id;
    public String bookId;
    public String name;
    public String description;
    public String words;
    public String authorId;
    public String author;
    public boolean isHomePage;
    public String anchorId;
    public String anchor;
    public String coverUrl;
    public String serialStatus;
    public String firstCategoryId;
    public String firstCategory;
    public String secondCategoryId;
    public String secondCategory;
    public String thirdCategoryId;
    public String thirdCategory;
    public int latestChapterId;
    public String latestChapterName;
    public String updateTime;
    public String chapterUpdateTime;
    public int latestChapterCount;
    public boolean hasAudio;
    public String audioUpdateTime;
    public int audioLatestChapterCount;
    public String price;
    public String promotionPrice;
    public String chargeMode;
    public String startChargeChapter;
    public String contentId;
    public String storageMedium;
    public String chargeSys;
    public String contentType;
    public long lastReadTime;
    public int readType;
    public boolean updateStatus;
    public int readTextChapterId;
    public int readTextChapterOffset;
    public int listenAudioChapterId;
    public long listenTime;
    public boolean visibility;
    public String offShelf;
    public String siteId;
    public String siteName;
    public String vipBookType;
    public String endTime;
    public String sourceSite;

    public Book(Long id, String bookId, String name, String description, String words, String authorId, String author, boolean isHomePage, String anchorId, String anchor, String coverUrl, String serialStatus, String firstCategoryId, String firstCategory, String secondCategoryId, String secondCategory, String thirdCategoryId, String thirdCategory, int latestChapterId, String latestChapterName, String updateTime, String chapterUpdateTime, int latestChapterCount, boolean hasAudio, String audioUpdateTime, int audioLatestChapterCount, String price, String promotionPrice, String chargeMode, String startChargeChapter, String contentId, String storageMedium, String chargeSys, String contentType, long lastReadTime, int readType, boolean updateStatus, int readTextChapterId, int readTextChapterOffset, int listenAudioChapterId, long listenTime, boolean visibility, String offShelf, String siteId, String siteName, String vipBookType, String endTime, String sourceSite) {
        this.id = id;
        this.bookId = bookId;
        this.name = name;
        this.description = description;
        this.words = words;
        this.authorId = authorId;
        this.author = author;
        this.isHomePage = isHomePage;
        this.anchorId = anchorId;
        this.anchor = anchor;
        this.coverUrl = coverUrl;
        this.serialStatus = serialStatus;
        this.firstCategoryId = firstCategoryId;
        this.firstCategory = firstCategory;
        this.secondCategoryId = secondCategoryId;
        this.secondCategory = secondCategory;
        this.thirdCategoryId = thirdCategoryId;
        this.thirdCategory = thirdCategory;
        this.latestChapterId = latestChapterId;
        this.latestChapterName = latestChapterName;
        this.updateTime = updateTime;
        this.chapterUpdateTime = chapterUpdateTime;
        this.latestChapterCount = latestChapterCount;
        this.hasAudio = hasAudio;
        this.audioUpdateTime = audioUpdateTime;
        this.audioLatestChapterCount = audioLatestChapterCount;
        this.price = price;
        this.promotionPrice = promotionPrice;
        this.chargeMode = chargeMode;
        this.startChargeChapter = startChargeChapter;
        this.contentId = contentId;
        this.storageMedium = storageMedium;
        this.chargeSys = chargeSys;
        this.contentType = contentType;
        this.lastReadTime = lastReadTime;
        this.readType = readType;
        this.updateStatus = updateStatus;
        this.readTextChapterId = readTextChapterId;
        this.readTextChapterOffset = readTextChapterOffset;
        this.listenAudioChapterId = listenAudioChapterId;
        this.listenTime = listenTime;
        this.visibility = visibility;
        this.offShelf = offShelf;
        this.siteId = siteId;
        this.siteName = siteName;
        this.vipBookType = vipBookType;
        this.endTime = endTime;
        this.sourceSite = sourceSite;
    }

    public Book() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWords() {
        return this.words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getAuthorId() {
        return this.authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean getIsHomePage() {
        return this.isHomePage;
    }

    public void setIsHomePage(boolean isHomePage) {
        this.isHomePage = isHomePage;
    }

    public String getAnchorId() {
        return this.anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchor() {
        return this.anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSerialStatus() {
        return this.serialStatus;
    }

    public void setSerialStatus(String serialStatus) {
        this.serialStatus = serialStatus;
    }

    public String getFirstCategoryId() {
        return this.firstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public String getFirstCategory() {
        return this.firstCategory;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    public String getSecondCategoryId() {
        return this.secondCategoryId;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public String getSecondCategory() {
        return this.secondCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    public String getThirdCategoryId() {
        return this.thirdCategoryId;
    }

    public void setThirdCategoryId(String thirdCategoryId) {
        this.thirdCategoryId = thirdCategoryId;
    }

    public String getThirdCategory() {
        return this.thirdCategory;
    }

    public void setThirdCategory(String thirdCategory) {
        this.thirdCategory = thirdCategory;
    }

    public int getLatestChapterId() {
        return this.latestChapterId;
    }

    public void setLatestChapterId(int latestChapterId) {
        this.latestChapterId = latestChapterId;
    }

    public String getLatestChapterName() {
        return this.latestChapterName;
    }

    public void setLatestChapterName(String latestChapterName) {
        this.latestChapterName = latestChapterName;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getChapterUpdateTime() {
        return this.chapterUpdateTime;
    }

    public void setChapterUpdateTime(String chapterUpdateTime) {
        this.chapterUpdateTime = chapterUpdateTime;
    }

    public int getLatestChapterCount() {
        return this.latestChapterCount;
    }

    public void setLatestChapterCount(int latestChapterCount) {
        this.latestChapterCount = latestChapterCount;
    }

    public boolean getHasAudio() {
        return this.hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public String getAudioUpdateTime() {
        return this.audioUpdateTime;
    }

    public void setAudioUpdateTime(String audioUpdateTime) {
        this.audioUpdateTime = audioUpdateTime;
    }

    public int getAudioLatestChapterCount() {
        return this.audioLatestChapterCount;
    }

    public void setAudioLatestChapterCount(int audioLatestChapterCount) {
        this.audioLatestChapterCount = audioLatestChapterCount;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromotionPrice() {
        return this.promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getChargeMode() {
        return this.chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public String getStartChargeChapter() {
        return this.startChargeChapter;
    }

    public void setStartChargeChapter(String startChargeChapter) {
        this.startChargeChapter = startChargeChapter;
    }

    public String getContentId() {
        return this.contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getStorageMedium() {
        return this.storageMedium;
    }

    public void setStorageMedium(String storageMedium) {
        this.storageMedium = storageMedium;
    }

    public String getChargeSys() {
        return this.chargeSys;
    }

    public void setChargeSys(String chargeSys) {
        this.chargeSys = chargeSys;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getLastReadTime() {
        return this.lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public int getReadType() {
        return this.readType;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    public boolean getUpdateStatus() {
        return this.updateStatus;
    }

    public void setUpdateStatus(boolean updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getReadTextChapterId() {
        return this.readTextChapterId;
    }

    public void setReadTextChapterId(int readTextChapterId) {
        this.readTextChapterId = readTextChapterId;
    }

    public int getReadTextChapterOffset() {
        return this.readTextChapterOffset;
    }

    public void setReadTextChapterOffset(int readTextChapterOffset) {
        this.readTextChapterOffset = readTextChapterOffset;
    }

    public int getListenAudioChapterId() {
        return this.listenAudioChapterId;
    }

    public void setListenAudioChapterId(int listenAudioChapterId) {
        this.listenAudioChapterId = listenAudioChapterId;
    }

    public long getListenTime() {
        return this.listenTime;
    }

    public void setListenTime(long listenTime) {
        this.listenTime = listenTime;
    }

    public boolean getVisibility() {
        return this.visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public String getOffShelf() {
        return this.offShelf;
    }

    public void setOffShelf(String offShelf) {
        this.offShelf = offShelf;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return this.siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getVipBookType() {
        return this.vipBookType;
    }

    public void setVipBookType(String vipBookType) {
        this.vipBookType = vipBookType;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSourceSite() {
        return this.sourceSite;
    }

    public void setSourceSite(String sourceSite) {
        this.sourceSite = sourceSite;
    }

    public boolean isHomePage() {
        return isHomePage;
    }

    public void setHomePage(boolean homePage) {
        this.isHomePage = homePage;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public boolean isFree() {
        return "0".equals(chargeMode);
    }

    public boolean isChargeByChapter() {
        return "1".equals(chargeMode);
    }

    public boolean isChargeByBook() {
        return "2".equals(chargeMode);
    }

    /** 优享 (vt9) 收费体系的书 */
    public boolean isVt9Book() {
        return "1".equals(chargeSys);
    }

    /** 第三方站点的小说 (有来源站点) */
    public boolean isThirdNovel() {
        return !StringUtils.isBlank(sourceSite) && !"null".equals(sourceSite);
    }

    /** 请求目录时用的 id: 优享书用 contentId, 其他用 bookId */
    public String getUseBookId() {
        return isVt9Book() ? contentId : bookId;
    }

    public String absoluteCoverUrl() {
        return StringUtils.isBlank(coverUrl) ? null : AppConfigHelper.resolveOssUrl(coverUrl);
    }

    public static boolean checkBook(Book book) {
        return book != null && !StringUtils.isBlank(book.bookId);
    }

    public static boolean isFreeForVIP(Book book) {
        return book != null && "1".equals(book.vipBookType);
    }

    public static boolean isDiscountForVIP(Book book) {
        return book != null && "2".equals(book.vipBookType);
    }

    /** 连载中的书 */
    public static boolean isSerialize(Book book) {
        return book != null && book.serialStatus != null && book.serialStatus.contains("连载");
    }

    /** 同一本书 */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Book)) {
            return false;
        }
        Book other = (Book) o;
        return bookId == null ? other.bookId == null : bookId.equals(other.bookId);
    }

    @Override
    public int hashCode() {
        return bookId == null ? 0 : bookId.hashCode();
    }

    protected Book(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        bookId = in.readString();
        name = in.readString();
        description = in.readString();
        words = in.readString();
        authorId = in.readString();
        author = in.readString();
        isHomePage = in.readByte() != 0;
        anchorId = in.readString();
        anchor = in.readString();
        coverUrl = in.readString();
        serialStatus = in.readString();
        firstCategoryId = in.readString();
        firstCategory = in.readString();
        secondCategoryId = in.readString();
        secondCategory = in.readString();
        thirdCategoryId = in.readString();
        thirdCategory = in.readString();
        latestChapterId = in.readInt();
        latestChapterName = in.readString();
        updateTime = in.readString();
        chapterUpdateTime = in.readString();
        latestChapterCount = in.readInt();
        hasAudio = in.readByte() != 0;
        audioUpdateTime = in.readString();
        audioLatestChapterCount = in.readInt();
        price = in.readString();
        promotionPrice = in.readString();
        chargeMode = in.readString();
        startChargeChapter = in.readString();
        contentId = in.readString();
        storageMedium = in.readString();
        chargeSys = in.readString();
        contentType = in.readString();
        lastReadTime = in.readLong();
        readType = in.readInt();
        updateStatus = in.readByte() != 0;
        readTextChapterId = in.readInt();
        readTextChapterOffset = in.readInt();
        listenAudioChapterId = in.readInt();
        listenTime = in.readLong();
        visibility = in.readByte() != 0;
        offShelf = in.readString();
        siteId = in.readString();
        siteName = in.readString();
        vipBookType = in.readString();
        endTime = in.readString();
        sourceSite = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(bookId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(words);
        dest.writeString(authorId);
        dest.writeString(author);
        dest.writeByte((byte) (isHomePage ? 1 : 0));
        dest.writeString(anchorId);
        dest.writeString(anchor);
        dest.writeString(coverUrl);
        dest.writeString(serialStatus);
        dest.writeString(firstCategoryId);
        dest.writeString(firstCategory);
        dest.writeString(secondCategoryId);
        dest.writeString(secondCategory);
        dest.writeString(thirdCategoryId);
        dest.writeString(thirdCategory);
        dest.writeInt(latestChapterId);
        dest.writeString(latestChapterName);
        dest.writeString(updateTime);
        dest.writeString(chapterUpdateTime);
        dest.writeInt(latestChapterCount);
        dest.writeByte((byte) (hasAudio ? 1 : 0));
        dest.writeString(audioUpdateTime);
        dest.writeInt(audioLatestChapterCount);
        dest.writeString(price);
        dest.writeString(promotionPrice);
        dest.writeString(chargeMode);
        dest.writeString(startChargeChapter);
        dest.writeString(contentId);
        dest.writeString(storageMedium);
        dest.writeString(chargeSys);
        dest.writeString(contentType);
        dest.writeLong(lastReadTime);
        dest.writeInt(readType);
        dest.writeByte((byte) (updateStatus ? 1 : 0));
        dest.writeInt(readTextChapterId);
        dest.writeInt(readTextChapterOffset);
        dest.writeInt(listenAudioChapterId);
        dest.writeLong(listenTime);
        dest.writeByte((byte) (visibility ? 1 : 0));
        dest.writeString(offShelf);
        dest.writeString(siteId);
        dest.writeString(siteName);
        dest.writeString(vipBookType);
        dest.writeString(endTime);
        dest.writeString(sourceSite);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            return new Book(in);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };
}
