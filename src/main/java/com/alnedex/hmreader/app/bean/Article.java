package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;

/**
 * 文章 (article/articles 等, ArticleParser), 播放列表中的文章存在表 ARTICLE 中 (isInPlayList)
 */
public class Article implements Parcelable {

    private Long id;
    private String articleId;
    private String title;
    private String authorId;
    private String author;
    private String anchorId;
    private String anchor;
    private String audioSize;
    private String audioDuration;
    private String coverUrl;
    private String audioUrl;
    private String contentUrl;
    private String htmlUrl;
    private String updateTime;
    private boolean isInPlayList;
    /** 是否已收藏, 只来自服务器, 不存库 */
    private boolean collect;

    public Article(Long id, String articleId, String title, String authorId, String author, String anchorId, String anchor, String audioSize, String audioDuration, String coverUrl, String audioUrl, String contentUrl, String htmlUrl, String updateTime, boolean isInPlayList) {
        this.id = id;
        this.articleId = articleId;
        this.title = title;
        this.authorId = authorId;
        this.author = author;
        this.anchorId = anchorId;
        this.anchor = anchor;
        this.audioSize = audioSize;
        this.audioDuration = audioDuration;
        this.coverUrl = coverUrl;
        this.audioUrl = audioUrl;
        this.contentUrl = contentUrl;
        this.htmlUrl = htmlUrl;
        this.updateTime = updateTime;
        this.isInPlayList = isInPlayList;
    }

    public Article() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArticleId() {
        return this.articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorId() {
        return this.authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAnchorId() {
        return this.anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchor() {
        return this.anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getAudioSize() {
        return this.audioSize;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public String getAudioDuration() {
        return this.audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAudioUrl() {
        return this.audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getContentUrl() {
        return this.contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getHtmlUrl() {
        return this.htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean getIsInPlayList() {
        return this.isInPlayList;
    }

    public void setIsInPlayList(boolean isInPlayList) {
        this.isInPlayList = isInPlayList;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setInPlayList(boolean inPlayList) {
        this.isInPlayList = inPlayList;
    }

    public String absoluteCoverUrl() {
        return StringUtils.isBlank(coverUrl) ? null : AppConfigHelper.resolveOssUrl(coverUrl);
    }

    public String absoluteAudioUrl() {
        return StringUtils.isBlank(audioUrl) ? null : AppConfigHelper.resolveOssUrl(audioUrl);
    }

    /** 文章正文 (纯文本, 用于合成朗读) */
    public String absoluteContentUrl() {
        return StringUtils.isBlank(contentUrl) ? null : AppConfigHelper.resolveOssUrl(contentUrl);
    }

    /** 文章详情 H5 页面, 相对路径拼在 pageUrl 之后 */
    public String absoluteHtmlUrl() {
        return StringUtils.isBlank(htmlUrl) ? null : AppConfigHelper.resolvePageUrl(htmlUrl);
    }

    /** 同一篇文章 */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Article)) {
            return false;
        }
        Article other = (Article) o;
        return articleId == null ? other.articleId == null : articleId.equals(other.articleId);
    }

    @Override
    public int hashCode() {
        return articleId == null ? 0 : articleId.hashCode();
    }

    protected Article(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        articleId = in.readString();
        title = in.readString();
        authorId = in.readString();
        author = in.readString();
        anchorId = in.readString();
        anchor = in.readString();
        audioSize = in.readString();
        audioDuration = in.readString();
        coverUrl = in.readString();
        audioUrl = in.readString();
        contentUrl = in.readString();
        htmlUrl = in.readString();
        updateTime = in.readString();
        isInPlayList = in.readByte() != 0;
        collect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(articleId);
        dest.writeString(title);
        dest.writeString(authorId);
        dest.writeString(author);
        dest.writeString(anchorId);
        dest.writeString(anchor);
        dest.writeString(audioSize);
        dest.writeString(audioDuration);
        dest.writeString(coverUrl);
        dest.writeString(audioUrl);
        dest.writeString(contentUrl);
        dest.writeString(htmlUrl);
        dest.writeString(updateTime);
        dest.writeByte((byte) (isInPlayList ? 1 : 0));
        dest.writeByte((byte) (collect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
