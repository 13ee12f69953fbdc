package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;

/**
 * 有声下载记录: 下载过音频的书或作者 (outerType 为 "book" 或 "author"), 表 AUDIO_DOWNLOAD_RECORD
 */
public class AudioDownloadRecord implements Parcelable {

    private Long id;
    private String outerId;
    private String outerType;
    private String outerTitle;
    private String outerSubtitle;
    private String outerThumb;
    private long lastDownloadTime;
    private boolean visibility;

    public AudioDownloadRecord(Long id, String outerId, String outerType, String outerTitle, String outerSubtitle, String outerThumb, long lastDownloadTime, boolean visibility) {
        this.id = id;
        this.outerId = outerId;
        this.outerType = outerType;
        this.outerTitle = outerTitle;
        this.outerSubtitle = outerSubtitle;
        this.outerThumb = outerThumb;
        this.lastDownloadTime = lastDownloadTime;
        this.visibility = visibility;
    }

    public AudioDownloadRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOuterId() {
        return this.outerId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public String getOuterType() {
        return this.outerType;
    }

    public void setOuterType(String outerType) {
        this.outerType = outerType;
    }

    public String getOuterTitle() {
        return this.outerTitle;
    }

    public void setOuterTitle(String outerTitle) {
        this.outerTitle = outerTitle;
    }

    public String getOuterSubtitle() {
        return this.outerSubtitle;
    }

    public void setOuterSubtitle(String outerSubtitle) {
        this.outerSubtitle = outerSubtitle;
    }

    public String getOuterThumb() {
        return this.outerThumb;
    }

    public void setOuterThumb(String outerThumb) {
        this.outerThumb = outerThumb;
    }

    public long getLastDownloadTime() {
        return this.lastDownloadTime;
    }

    public void setLastDownloadTime(long lastDownloadTime) {
        this.lastDownloadTime = lastDownloadTime;
    }

    public boolean getVisibility() {
        return this.visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    /** 封面地址, 相对路径拼在 ossUrl 之后 */
    public String absoluteOuterThumb() {
        return StringUtils.isBlank(outerThumb) ? null : AppConfigHelper.resolveOssUrl(outerThumb);
    }

    protected AudioDownloadRecord(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        outerId = in.readString();
        outerType = in.readString();
        outerTitle = in.readString();
        outerSubtitle = in.readString();
        outerThumb = in.readString();
        lastDownloadTime = in.readLong();
        visibility = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(outerId);
        dest.writeString(outerType);
        dest.writeString(outerTitle);
        dest.writeString(outerSubtitle);
        dest.writeString(outerThumb);
        dest.writeLong(lastDownloadTime);
        dest.writeByte((byte) (visibility ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioDownloadRecord> CREATOR = new Creator<AudioDownloadRecord>() {
        @Override
        public AudioDownloadRecord createFromParcel(Parcel in) {
            return new AudioDownloadRecord(in);
        }

        @Override
        public AudioDownloadRecord[] newArray(int size) {
            return new AudioDownloadRecord[size];
        }
    };
}
