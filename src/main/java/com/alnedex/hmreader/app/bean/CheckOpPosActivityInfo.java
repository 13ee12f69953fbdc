package com.alnedex.hmreader.app.bean;

public class CheckOpPosActivityInfo {
    public String description; //提示信息
    public int status;
}
