package com.alnedex.hmreader.app.bean;

/**
 * 书城频道 (channel/pages): 标题和 H5 页面地址
 */
public class Channel {

    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
