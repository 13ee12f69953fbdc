package com.alnedex.hmreader.app.bean;

/**
 * 纠错类型 (content/errTypes); other 为 true 的类型需要用户填写说明
 */
public class ErrorType {

    private String id;
    private String tip;
    private int type;
    private boolean other;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOther(boolean other) {
        this.other = other;
    }
}
