package com.alnedex.hmreader.app.bean;

/**
 * 书详情里的版权声明; show 为 false 时不显示
 */
public class CopyRightInfo {

    private long id;
    private String name;
    private String content;
    private boolean show;

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
