package com.alnedex.hmreader.app.bean;

/**
 * 主界面底部的一个标签 (assets/tab.json): id 决定打开的页面, background 是图标的 drawable 名,
 * show 为 1 时显示, textShow 为 1 时在图标下显示名称
 */
public class TabInfo {

    private int id;
    private String name;
    private String background;
    private int show;
    private int textShow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getTextShow() {
        return textShow;
    }

    public void setTextShow(int textShow) {
        this.textShow = textShow;
    }
}
