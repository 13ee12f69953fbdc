package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 读完全书后的推荐 (book/recommend): 推荐页地址 h5Url 和推荐的书
 */
public class BookRecommendation implements Parcelable {

    public String bookId;
    public String h5Url;
    public String recommendIds;
    public String recommendType;

    protected BookRecommendation(Parcel in) {
        bookId = in.readString();
        h5Url = in.readString();
        recommendIds = in.readString();
        recommendType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookId);
        dest.writeString(h5Url);
        dest.writeString(recommendIds);
        dest.writeString(recommendType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookRecommendation> CREATOR = new Creator<BookRecommendation>() {
        @Override
        public BookRecommendation createFromParcel(Parcel in) {
            return new BookRecommendation(in);
        }

        @Override
        public BookRecommendation[] newArray(int size) {
            return new BookRecommendation[size];
        }
    };
}
