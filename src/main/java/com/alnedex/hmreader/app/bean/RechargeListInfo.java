package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RechargeListInfo implements Parcelable{

    private long id;
    private int bookToken;
    private int money;
    private String marking;
    private int giveBookToken;
    private String applePayId;

    public RechargeListInfo() {}

    protected RechargeListInfo(Parcel in) {
        id = in.readLong();
        bookToken = in.readInt();
        money = in.readInt();
        marking = in.readString();
        giveBookToken = in.readInt();
        applePayId = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getBookToken() {
        return bookToken;
    }

    public void setBookToken(int bookToken) {
        this.bookToken = bookToken;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getMarking() {
        return marking;
    }

    public void setMarking(String marking) {
        this.marking = marking;
    }

    public int getGiveBookToken() {
        return giveBookToken;
    }

    public void setGiveBookToken(int giveBookToken) {
        this.giveBookToken = giveBookToken;
    }

    public String getApplePayId() {
        return applePayId;
    }

    public void setApplePayId(String applePayId) {
        this.applePayId = applePayId;
    }

    @Override
    public String toString() {
        return "RechargeListInfo{" +
                "id=" + id +
                ", bookToken=" + bookToken +
                ", money=" + money +
                ", marking='" + marking + '\'' +
                ", giveBookToken=" + giveBookToken +
                ", applePayId='" + applePayId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(bookToken);
        dest.writeInt(money);
        dest.writeString(marking);
        dest.writeInt(giveBookToken);
        dest.writeString(applePayId);
    }

    public static final Creator<RechargeListInfo> CREATOR = new Creator<RechargeListInfo>() {
        @Override
        public RechargeListInfo createFromParcel(Parcel in) {
            return new RechargeListInfo(in);
        }

        @Override
        public RechargeListInfo[] newArray(int size) {
            return new RechargeListInfo[size];
        }
    };

}
