package com.alnedex.hmreader.app.bean;

import android.net.Uri;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;

/**
 * 文章作者 (author/baseinfo)
 */
public class Author {

    private String authorId;
    private String name;
    private String iconUrl;
    private String summary;
    private String pviews;
    private String updateTime;

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPviews() {
        return pviews;
    }

    public void setPviews(String pviews) {
        this.pviews = pviews;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /** 头像的完整地址: 相对路径拼在 ossUrl 之后; 没有头像时为 null */
    public Uri absoluteIconUrl() {
        if (StringUtils.isBlank(iconUrl)) {
            return null;
        }
        return Uri.parse(AppConfigHelper.resolveOssUrl(iconUrl));
    }

    @Override
    public String toString() {
        return "Author{authorId='" + authorId + "', name='" + name + "', iconUrl='" + iconUrl
                + "', pviews='" + pviews + "', updateTime='" + updateTime + "'}";
    }
}
