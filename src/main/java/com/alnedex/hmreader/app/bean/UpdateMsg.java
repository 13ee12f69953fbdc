/*
 * Carries the result of an update check: the version name and code, release notes, download URL,
 * time, and how strongly the update is pushed. It passes between components as a Parcelable.
 * updateType takes one of the four UPDATE_TYPE_ constants, while isForce is a separate flag that
 * the shown code never ties to UPDATE_TYPE_FORCE. The read and write orders in the parcel must
 * stay identical, and they differ from the order in which the fields are declared.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 升级结果
 */
public class UpdateMsg implements Parcelable {

    /**
     * 无更新
     */
    public static final int UPDATE_TYPE_NO_UPDATE = 1;
    /**
     * 可选更新
     */
     public static final int UPDATE_TYPE_CHECK = 2;
    /**
     * 提醒更新
     */
    public static final int UPDATE_TYPE_REMIND = 3;
    /**
     * 强制更新
     */
    public static final int UPDATE_TYPE_FORCE = 4;

    private String updateTime = "";
    private String updateVersion = "";
    private String updateContent = "";
    /**
     * This default means a fresh instance reports no update until a type is set.
     */
    private int updateType = UPDATE_TYPE_NO_UPDATE;
    private boolean isForce = false;
    private String updateUrl = "";
    /**
     * This is the only field without an explicit initializer, so it starts at 0.
     */
    private long updateVersionCode;

    public UpdateMsg() {
    }

    /**
     * Reads in the order time, version, version code, content, force flag, URL, type. This mirrors
     * writeToParcel rather than the field order, so both methods must change together.
     */
    protected UpdateMsg(Parcel in) {
        updateTime = in.readString();
        updateVersion = in.readString();
        updateVersionCode = in.readLong();
        updateContent = in.readString();
        // The boolean travels as a single byte, and any non-zero value reads as true.
        isForce = in.readByte() != 0;
        updateUrl = in.readString();
        updateType = in.readInt();
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public long getUpdateVersionCode() {
        return updateVersionCode;
    }

    public void setUpdateVersionCode(long versionCode) {
        this.updateVersionCode = versionCode;
    }

    public static final Creator<UpdateMsg> CREATOR = new Creator<UpdateMsg>() {
        @Override
        public UpdateMsg createFromParcel(Parcel in) {
            return new UpdateMsg(in);
        }

        @Override
        public UpdateMsg[] newArray(int size) {
            return new UpdateMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(updateTime);
        dest.writeString(updateVersion);
        dest.writeLong(updateVersionCode);
        dest.writeString(updateContent);
        // Writes 1 for true and 0 for false, which matches the non-zero test on read.
        dest.writeByte((byte) (isForce ? 1 : 0));
        dest.writeString(updateUrl);
        dest.writeInt(updateType);
    }
}
