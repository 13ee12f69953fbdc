package com.alnedex.hmreader.app.share.bean;

/**
 * 分享内容: shareType 1 是书籍, 2 是文章, 3 是作者 (ShareDispatcher.buildShareUrl 按它拼链接).
 */
public class ShareInfo {

    private String shareId;
    private String shareTitle;
    private String shareText;
    private String shareImageUrl;
    private String shareAudioLink;
    private String shareBookAuthor;
    private int shareType;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareAudioLink() {
        return shareAudioLink;
    }

    public void setShareAudioLink(String shareAudioLink) {
        this.shareAudioLink = shareAudioLink;
    }

    public String getShareBookAuthor() {
        return shareBookAuthor;
    }

    public void setShareBookAuthor(String shareBookAuthor) {
        this.shareBookAuthor = shareBookAuthor;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
