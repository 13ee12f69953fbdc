package com.alnedex.hmreader.app.bean;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;

/**
 * 主播, 表 ANCHOR
 */
public class Anchor {

    private Long id;
    private String anchorId;
    private String avatar;

    public Anchor(Long id, String anchorId, String avatar) {
        this.id = id;
        this.anchorId = anchorId;
        this.avatar = avatar;
    }

    public Anchor() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAnchorId() {
        return this.anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** 头像地址, 相对路径拼在 ossUrl 之后 */
    public String absoluteAvatar() {
        return StringUtils.isBlank(avatar) ? null : AppConfigHelper.resolveOssUrl(avatar);
    }
}
