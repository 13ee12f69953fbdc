package com.alnedex.hmreader.app.bean;

import android.net.Uri;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.util.AppConfigHelper;

/**
 * 书详情页"猜你喜欢"中的一本书 (book/guessYouLike 的 books[])
 */
public class BookRecommend {

    private String id;
    private String name;
    private String coverUrl;
    private boolean isAudio;
    private String sourceSite;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isAudio() {
        return isAudio;
    }

    /** 来自第三方站点的书带有来源站点名 */
    public boolean isThirdNovel() {
        return !StringUtils.isBlank(sourceSite) && !"null".equals(sourceSite);
    }

    /** 封面的完整地址: 相对路径拼在 ossUrl 之后; 没有封面时为 null */
    public Uri absoluteCoverUrl() {
        if (StringUtils.isBlank(coverUrl)) {
            return null;
        }
        return Uri.parse(AppConfigHelper.resolveOssUrl(coverUrl));
    }
}
