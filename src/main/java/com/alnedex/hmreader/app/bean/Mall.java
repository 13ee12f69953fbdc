package com.alnedex.hmreader.app.bean;

/**
 * 福利商城入口 (app/mallconfig): 页面标题、底部按钮文字和页面地址
 */
public class Mall {

    private String title;
    private String buttonName;
    private String url;

    public Mall(String title, String buttonName, String url) {
        this.title = title;
        this.buttonName = buttonName;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getUrl() {
        return url;
    }
}
