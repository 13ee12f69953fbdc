package com.alnedex.hmreader.app.bean;

import java.io.Serializable;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;

/**
 * 用户信息 (UserParser), 当前用户存在表 USER 中, 以 userId 为主键
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    public String userId;
    public String userNickName;
    public String userAvatar;
    public String userSex;
    public String userBirthDay;
    public String userArea;
    public String userPersonality;
    public String phoneNum;
    public boolean register;
    public String balance;
    public int vouBalance;
    public String vt9Balance;
    public String isVt9;
    public String thirdPartyPlatformName = "";
    public String thirdPartyUserName;

    public User(String userId, String userNickName, String userAvatar, String userSex, String userBirthDay, String userArea, String userPersonality, String phoneNum, boolean register, String balance, int vouBalance, String vt9Balance, String isVt9, String thirdPartyPlatformName, String thirdPartyUserName) {
        this.userId = userId;
        this.userNickName = userNickName;
        this.userAvatar = userAvatar;
        this.userSex = userSex;
        this.userBirthDay = userBirthDay;
        this.userArea = userArea;
        this.userPersonality = userPersonality;
        this.phoneNum = phoneNum;
        this.register = register;
        this.balance = balance;
        this.vouBalance = vouBalance;
        this.vt9Balance = vt9Balance;
        this.isVt9 = isVt9;
        this.thirdPartyPlatformName = thirdPartyPlatformName;
        this.thirdPartyUserName = thirdPartyUserName;
    }

    public User() {
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return this.userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserSex() {
        return this.userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserBirthDay() {
        return this.userBirthDay;
    }

    public void setUserBirthDay(String userBirthDay) {
        this.userBirthDay = userBirthDay;
    }

    public String getUserArea() {
        return this.userArea;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    public String getUserPersonality() {
        return this.userPersonality;
    }

    public void setUserPersonality(String userPersonality) {
        this.userPersonality = userPersonality;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public boolean getRegister() {
        return this.register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getVouBalance() {
        return this.vouBalance;
    }

    public void setVouBalance(int vouBalance) {
        this.vouBalance = vouBalance;
    }

    public String getVt9Balance() {
        return this.vt9Balance;
    }

    public void setVt9Balance(String vt9Balance) {
        this.vt9Balance = vt9Balance;
    }

    public String isVt9() {
        return this.isVt9;
    }

    public void setIsVt9(String isVt9) {
        this.isVt9 = isVt9;
    }

    public String getThirdPartyPlatformName() {
        return this.thirdPartyPlatformName;
    }

    public void setThirdPartyPlatformName(String thirdPartyPlatformName) {
        this.thirdPartyPlatformName = thirdPartyPlatformName;
    }

    public String getThirdPartyUserName() {
        return this.thirdPartyUserName;
    }

    public void setThirdPartyUserName(String thirdPartyUserName) {
        this.thirdPartyUserName = thirdPartyUserName;
    }

    public void setVt9(String isVt9) {
        this.isVt9 = isVt9;
    }

    /** userSex: "1" 男, "2" 女 */
    public boolean isMale() {
        return "1".equals(userSex);
    }

    public boolean isFemale() {
        return "2".equals(userSex);
    }

    /** 头像地址, 相对路径拼在 ossUrl 之后 */
    public String absoluteAvatarUrl() {
        return StringUtils.isBlank(userAvatar) ? null : AppConfigHelper.resolveOssUrl(userAvatar);
    }

    @Override
    public String toString() {
        return "User{" +
                "userId='" + userId + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", register=" + register +
                ", balance='" + balance + '\'' +
                ", vouBalance=" + vouBalance +
                ", vt9Balance='" + vt9Balance + '\'' +
                ", isVt9='" + isVt9 + '\'' +
                ", thirdPartyPlatformName='" + thirdPartyPlatformName + '\'' +
                '}';
    }
}
