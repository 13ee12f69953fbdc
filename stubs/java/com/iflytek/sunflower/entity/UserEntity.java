/*
 * Stand-in for the Sunflower statistics SDK's UserEntity (the SDK is not served by Maven Central):
 * the user that the app binds to its statistics on sign-in.
 */
package com.iflytek.sunflower.entity;

public class UserEntity {

    private String uId;
    private String uName;
    private String uNumber;
    private String utype;

    public void setuId(String uId) {
        this.uId = uId;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public void setUNumber(String uNumber) {
        this.uNumber = uNumber;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    @Override
    public String toString() {
        return "UserEntity{" + uId + ", " + uName + ", " + uNumber + ", " + utype + "}";
    }
}
