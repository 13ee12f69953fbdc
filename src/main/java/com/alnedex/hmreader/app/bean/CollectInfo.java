package com.alnedex.hmreader.app.bean;

/**
 * 本地收藏 (文章), 表 COLLECT_INFO
 */
public class CollectInfo {

    /** 收藏类型: 文章 (与浏览记录的类型一致) */
    public static final String COLLECT_TYPE_ARTICLE = "2";

    private Long id;
    private String collectId;
    private String type;
    private String name;
    private String cover;
    private String audioUrl;
    private String audioDuration;
    private String audioSize;
    private String htmlUrl;
    private String ttsUrl;
    private long time;

    public CollectInfo(Long id, String collectId, String type, String name, String cover, String audioUrl, String audioDuration, String audioSize, String htmlUrl, String ttsUrl, long time) {
        this.id = id;
        this.collectId = collectId;
        this.type = type;
        this.name = name;
        this.cover = cover;
        this.audioUrl = audioUrl;
        this.audioDuration = audioDuration;
        this.audioSize = audioSize;
        this.htmlUrl = htmlUrl;
        this.ttsUrl = ttsUrl;
        this.time = time;
    }

    public CollectInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCollectId() {
        return this.collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAudioUrl() {
        return this.audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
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

    public String getHtmlUrl() {
        return this.htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getTtsUrl() {
        return this.ttsUrl;
    }

    public void setTtsUrl(String ttsUrl) {
        this.ttsUrl = ttsUrl;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
