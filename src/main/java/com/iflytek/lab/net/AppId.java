/*
 * Holds the application identifier as one public string constant.
 */
package com.iflytek.lab.net;

public class AppId {
    public static final String APPID = "YOUR_APP_ID";
}
