/*
 * Holds the application id as a fixed string constant.
 */
package com.iflytek.lab;

/**
 * 应用参数
 */
public class AppConfigs {

    public static final String APPID = "13";

}
