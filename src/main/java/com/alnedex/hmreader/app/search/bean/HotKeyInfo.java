package com.alnedex.hmreader.app.search.bean;

/**
 * 热搜词 (search/hotWords); source "0" 的词显示为红色.
 */
public class HotKeyInfo {

    private String id;
    private String name;
    private String type;
    private String source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
