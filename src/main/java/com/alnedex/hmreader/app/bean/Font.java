package com.alnedex.hmreader.app.bean;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;

/**
 * 可下载的阅读字体 (app/fonts); 没有 id 的是系统默认字体
 */
public class Font {

    private String id;
    private String name;
    private String iconUrl;
    private String downloadUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 字体文件的完整下载地址: 相对路径拼在 ossUrl 之后; 没有地址时为 null */
    public String absoluteDownloadUrl() {
        return StringUtils.isBlank(downloadUrl) ? null : AppConfigHelper.resolveOssUrl(downloadUrl);
    }

    /** 字体预览图的完整地址: 相对路径拼在 ossUrl 之后; 没有图时为 null */
    public String absoluteIconUrl() {
        return StringUtils.isBlank(iconUrl) ? null : AppConfigHelper.resolveOssUrl(iconUrl);
    }
}
