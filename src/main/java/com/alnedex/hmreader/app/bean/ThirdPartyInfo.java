/*
 * Holds a user's profile and login credentials from an outside sign-in platform and moves them
 * between Android components as a Parcelable. Every field is a String that starts as an empty
 * string. The Parcel constructor and writeToParcel must handle the eight fields in the same order,
 * so adding, removing or reordering a field means changing both together. CREATOR is what the
 * platform uses to rebuild an instance from a parcel.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方的用户信息
 * <p/>
 * 用户性别字段说明：
 * 男性SEX_MALE
 * 女性SEX_FEMALE
 * 未知SEX_UNKNOWN
 */
public class ThirdPartyInfo implements Parcelable {
    /**
     * 未知
     */
    public static final String SEX_UNKNOWN = "0";
    /**
     * 男性
     */
    public static final String SEX_MALE = "1";
    /**
     * 女性
     */
    public static final String SEX_FEMALE = "2";

    private String platformName = "";
    private String thirdPartyUserIcon = "";
    private String thirdPartyUserName = "";
    /**
     * Meant to carry one of the SEX_ constants "0", "1" or "2". The empty default matches none of
     * them, and the setter accepts any string.
     */
    private String thirdPartyUserSex = "";
    private String thirdPartyUserBirthday = "";
    private String thirdPartyUserAddress = "";
    /**
     * The credential pair from the platform is kept as plain strings, and the setters apply no
     * checks to its format.
     */
    private String access_token = "";
    private String openid = "";

    public ThirdPartyInfo() {

    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Every field is a
     * string, so a mismatch would put values into the wrong fields without any error. A null
     * written by writeString comes back as null and replaces the empty default.
     */
    public ThirdPartyInfo(Parcel in) {
        platformName = in.readString();
        thirdPartyUserIcon = in.readString();
        thirdPartyUserName = in.readString();
        thirdPartyUserSex = in.readString();
        thirdPartyUserBirthday = in.readString();
        thirdPartyUserAddress = in.readString();
        access_token = in.readString();
        openid = in.readString();
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getThirdPartyUserIcon() {
        return thirdPartyUserIcon;
    }

    public void setThirdPartyUserIcon(String thirdPartyUserIcon) {
        this.thirdPartyUserIcon = thirdPartyUserIcon;
    }

    public String getThirdPartyUserName() {
        return thirdPartyUserName;
    }

    public void setThirdPartyUserName(String thirdPartyUserName) {
        this.thirdPartyUserName = thirdPartyUserName;
    }

    public String getThirdPartyUserSex() {
        return thirdPartyUserSex;
    }

    public void setThirdPartyUserSex(String thirdPartyUserSex) {
        this.thirdPartyUserSex = thirdPartyUserSex;
    }

    public String getThirdPartyUserBirthday() {
        return thirdPartyUserBirthday;
    }

    public void setThirdPartyUserBirthday(String thirdPartyUserBirthday) {
        this.thirdPartyUserBirthday = thirdPartyUserBirthday;
    }

    public String getThirdPartyUserAddress() {
        return thirdPartyUserAddress;
    }

    public void setThirdPartyUserAddress(String thirdPartyUserAddress) {
        this.thirdPartyUserAddress = thirdPartyUserAddress;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPlatformName() {
        return platformName;
    }

    @Override
    public String toString() {
        // Lists six of the eight fields; access_token and openid are not included.
        return "ThirdPartyInfo{" +
                "platformName='" + platformName + '\'' +
                ", thirdPartyUserIcon='" + thirdPartyUserIcon + '\'' +
                ", thirdPartyUserName='" + thirdPartyUserName + '\'' +
                ", thirdPartyUserSex='" + thirdPartyUserSex + '\'' +
                ", thirdPartyUserBirthday='" + thirdPartyUserBirthday + '\'' +
                ", thirdPartyUserAddress='" + thirdPartyUserAddress + '\'' +
                '}';
    }

    /**
     * The platform uses this to build instances from a Parcel. newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<ThirdPartyInfo> CREATOR = new Creator<ThirdPartyInfo>() {
        @Override
        public ThirdPartyInfo createFromParcel(Parcel in) {
            return new ThirdPartyInfo(in);
        }

        @Override
        public ThirdPartyInfo[] newArray(int size) {
            return new ThirdPartyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of these writes defines the parcel layout that the Parcel constructor reads.
        // The flags argument is not used.
        parcel.writeString(platformName);
        parcel.writeString(thirdPartyUserIcon);
        parcel.writeString(thirdPartyUserName);
        parcel.writeString(thirdPartyUserSex);
        parcel.writeString(thirdPartyUserBirthday);
        parcel.writeString(thirdPartyUserAddress);
        parcel.writeString(access_token);
        parcel.writeString(openid);
    }
}
