package com.alnedex.hmreader.app.bean;

/**
 * 第三方书目录文件 (fastdfs 上的 gzip JSON 数组) 里的一章: 章节 id、章节名和该章在来源站点上的网页地址
 */
public class SimpleCatalogItem {

    private int chapterId;
    private String chapterName;
    private String url;

    public TextChapterInfo toTextChapterInfo() {
        TextChapterInfo info = new TextChapterInfo();
        info.setChapterId(chapterId);
        info.setName(chapterName);
        info.setUrl(url);
        return info;
    }
}
