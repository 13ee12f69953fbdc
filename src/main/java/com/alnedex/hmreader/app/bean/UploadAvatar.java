/*
 * Carries the link to an uploaded avatar in one public field.
 */
package com.alnedex.hmreader.app.bean;

/**
 * 上传头像信息
 */
public class UploadAvatar {

    public String iconUrl; // 头像链接
}
