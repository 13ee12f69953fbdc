package com.alnedex.hmreader.app.bean;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;

/**
 * 浏览记录: 书 (type "1") 或文章 (type "2"), 表 BROWSE_INFO
 */
public class BrowseInfo {

    private Long id;
    private String browseId;
    private String type;
    private String title;
    private String cover;
    private String description;
    private String author;
    private String authorId;
    private String anchor;
    private String audioDuration;
    private String audioSize;
    private String audioHtml;
    private String browseHtml;
    private String ttsHtml;
    private long time;
    private String storageMedium;

    public BrowseInfo(Long id, String browseId, String type, String title, String cover, String description, String author, String authorId, String anchor, String audioDuration, String audioSize, String audioHtml, String browseHtml, String ttsHtml, long time, String storageMedium) {
        this.id = id;
        this.browseId = browseId;
        this.type = type;
        this.title = title;
        this.cover = cover;
        this.description = description;
        this.author = author;
        this.authorId = authorId;
        this.anchor = anchor;
        this.audioDuration = audioDuration;
        this.audioSize = audioSize;
        this.audioHtml = audioHtml;
        this.browseHtml = browseHtml;
        this.ttsHtml = ttsHtml;
        this.time = time;
        this.storageMedium = storageMedium;
    }

    public BrowseInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBrowseId() {
        return this.browseId;
    }

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return this.authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAnchor() {
        return this.anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getAudioDuration() {
        return this.audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getAudioSize() {
        return this.audioSize;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public String getAudioHtml() {
        return this.audioHtml;
    }

    public void setAudioHtml(String audioHtml) {
        this.audioHtml = audioHtml;
    }

    public String getBrowseHtml() {
        return this.browseHtml;
    }

    public void setBrowseHtml(String browseHtml) {
        this.browseHtml = browseHtml;
    }

    public String getTtsHtml() {
        return this.ttsHtml;
    }

    public void setTtsHtml(String ttsHtml) {
        this.ttsHtml = ttsHtml;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getStorageMedium() {
        return this.storageMedium;
    }

    public void setStorageMedium(String storageMedium) {
        this.storageMedium = storageMedium;
    }

    /** 封面地址, 相对路径拼在 ossUrl 之后 */
    public String absoluteBrowseCover() {
        return StringUtils.isBlank(cover) ? null : AppConfigHelper.resolveOssUrl(cover);
    }
}
