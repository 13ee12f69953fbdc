package com.alnedex.hmreader.app.bean;

/**
 * 推送消息, 表 PUSH_MESSAGE_INFO
 */
public class PushMessageInfo {

    private Long id;
    private String msgId;
    private String msgType;
    private String msgTitle;
    private String msgContent;
    private String msgCover;
    private String msgTime;
    private String msghtml;
    private boolean read;

    public PushMessageInfo(Long id, String msgId, String msgType, String msgTitle, String msgContent, String msgCover, String msgTime, String msghtml, boolean read) {
        this.id = id;
        this.msgId = msgId;
        this.msgType = msgType;
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
        this.msgCover = msgCover;
        this.msgTime = msgTime;
        this.msghtml = msghtml;
        this.read = read;
    }

    public PushMessageInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return this.msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgCover() {
        return this.msgCover;
    }

    public void setMsgCover(String msgCover) {
        this.msgCover = msgCover;
    }

    public String getMsgTime() {
        return this.msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsghtml() {
        return this.msghtml;
    }

    public void setMsghtml(String msghtml) {
        this.msghtml = msghtml;
    }

    public boolean isRead() {
        return this.read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
