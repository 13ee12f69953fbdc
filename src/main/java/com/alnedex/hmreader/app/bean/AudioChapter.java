package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;

/**
 * 有声章节 (audio/catalog, audio/chapter), 表 AUDIO_CHAPTER。
 * startTextChapterId/endTextChapterId 是对应的文字章节序号, 偏移是 "0.xx" 形式的章节内比例
 */
public class AudioChapter implements Parcelable {

    private Long id;
    private int chapterId;
    private String audioId;
    private String bookId;
    private String name;
    private String audioUrl;
    private String lrcUrl;
    private String duration;
    private String size;
    private String storageMedium;
    private int startTextChapterId;
    private String startTextChapterOffset;
    private int endTextChapterId;
    private String endTextChapterOffset;

    public AudioChapter(Long id, int chapterId, String audioId, String bookId, String name, String audioUrl, String lrcUrl, String duration, String size, String storageMedium, int startTextChapterId, String startTextChapterOffset, int endTextChapterId, String endTextChapterOffset) {
        this.id = id;
        this.chapterId = chapterId;
        this.audioId = audioId;
        this.bookId = bookId;
        this.name = name;
        this.audioUrl = audioUrl;
        this.lrcUrl = lrcUrl;
        this.duration = duration;
        this.size = size;
        this.storageMedium = storageMedium;
        this.startTextChapterId = startTextChapterId;
        this.startTextChapterOffset = startTextChapterOffset;
        this.endTextChapterId = endTextChapterId;
        this.endTextChapterOffset = endTextChapterOffset;
    }

    public AudioChapter() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getAudioId() {
        return this.audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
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

    public String getAudioUrl() {
        return this.audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getLrcUrl() {
        return this.lrcUrl;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getStorageMedium() {
        return this.storageMedium;
    }

    public void setStorageMedium(String storageMedium) {
        this.storageMedium = storageMedium;
    }

    public int getStartTextChapterId() {
        return this.startTextChapterId;
    }

    public void setStartTextChapterId(int startTextChapterId) {
        this.startTextChapterId = startTextChapterId;
    }

    public String getStartTextChapterOffset() {
        return this.startTextChapterOffset;
    }

    public void setStartTextChapterOffset(String startTextChapterOffset) {
        this.startTextChapterOffset = startTextChapterOffset;
    }

    public int getEndTextChapterId() {
        return this.endTextChapterId;
    }

    public void setEndTextChapterId(int endTextChapterId) {
        this.endTextChapterId = endTextChapterId;
    }

    public String getEndTextChapterOffset() {
        return this.endTextChapterOffset;
    }

    public void setEndTextChapterOffset(String endTextChapterOffset) {
        this.endTextChapterOffset = endTextChapterOffset;
    }

    /** 音频地址, 相对路径拼在 ossUrl 之后 */
    public String absoluteAudioUrl() {
        return StringUtils.isBlank(audioUrl) ? null : AppConfigHelper.resolveOssUrl(audioUrl);
    }

    /** 歌词地址, 相对路径拼在 ossUrl 之后 */
    public String absoluteLrcUrl() {
        return StringUtils.isBlank(lrcUrl) ? null : AppConfigHelper.resolveOssUrl(lrcUrl);
    }

    /** 同一本书的同一个有声章节 */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioChapter)) {
            return false;
        }
        AudioChapter other = (AudioChapter) o;
        return chapterId == other.chapterId
                && (bookId == null ? other.bookId == null : bookId.equals(other.bookId));
    }

    @Override
    public int hashCode() {
        return 31 * (bookId == null ? 0 : bookId.hashCode()) + chapterId;
    }

    protected AudioChapter(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        chapterId = in.readInt();
        audioId = in.readString();
        bookId = in.readString();
        name = in.readString();
        audioUrl = in.readString();
        lrcUrl = in.readString();
        duration = in.readString();
        size = in.readString();
        storageMedium = in.readString();
        startTextChapterId = in.readInt();
        startTextChapterOffset = in.readString();
        endTextChapterId = in.readInt();
        endTextChapterOffset = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeInt(chapterId);
        dest.writeString(audioId);
        dest.writeString(bookId);
        dest.writeString(name);
        dest.writeString(audioUrl);
        dest.writeString(lrcUrl);
        dest.writeString(duration);
        dest.writeString(size);
        dest.writeString(storageMedium);
        dest.writeInt(startTextChapterId);
        dest.writeString(startTextChapterOffset);
        dest.writeInt(endTextChapterId);
        dest.writeString(endTextChapterOffset);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioChapter> CREATOR = new Creator<AudioChapter>() {
        @Override
        public AudioChapter createFromParcel(Parcel in) {
            return new AudioChapter(in);
        }

        @Override
        public AudioChapter[] newArray(int size) {
            return new AudioChapter[size];
        }
    };
}
