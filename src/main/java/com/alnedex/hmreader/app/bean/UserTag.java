package com.alnedex.hmreader.app.bean;

/**
 * 用户偏好
 */
public class UserTag {

    /**
     * 标签名称
     */
    public String c;

    /**
     * 该标签的得分
     */
    public int s;
}
