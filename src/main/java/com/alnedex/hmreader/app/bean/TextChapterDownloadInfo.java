package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 批量下载时一章的下载地址 (book/chapterDownloadUrl 的 chapterUrls[])
 */
public class TextChapterDownloadInfo implements Parcelable {

    private int chapterId;
    private String chapterUrl;

    protected TextChapterDownloadInfo(Parcel in) {
        chapterId = in.readInt();
        chapterUrl = in.readString();
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chapterId);
        dest.writeString(chapterUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextChapterDownloadInfo> CREATOR = new Creator<TextChapterDownloadInfo>() {
        @Override
        public TextChapterDownloadInfo createFromParcel(Parcel in) {
            return new TextChapterDownloadInfo(in);
        }

        @Override
        public TextChapterDownloadInfo[] newArray(int size) {
            return new TextChapterDownloadInfo[size];
        }
    };

    @Override
    public String toString() {
        return "TextChapterDownloadInfo{chapterId=" + chapterId + ", chapterUrl='" + chapterUrl + "'}";
    }
}
