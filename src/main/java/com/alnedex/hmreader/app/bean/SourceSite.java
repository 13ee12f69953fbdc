package com.alnedex.hmreader.app.bean;

import com.iflytek.lab.util.HtmlUtils;
import com.iflytek.lab.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

/**
 * 第三方小说的来源站点 (site/sources)。ruleInfo 是该站点章节网页的解析规则, 一个 JSON 对象:
 * {"titleXPath": 章节标题的路径 (可省略), "contentXPath": 正文的路径}。parseRuleInfo() 读出规则,
 * parseHtml() 按规则从章节网页中取出标题和正文 (见 HtmlUtils.parseHTMLByPath)。
 */
public class SourceSite {

    /** 正文中段落之间的分隔 */
    private static final String LINE_SEPARATOR = "\n";

    public Long siteId;
    public String name;
    public String ruleInfo;

    private transient String titleXPath;
    private transient String contentXPath;

    /**
     * 解析 ruleInfo; 规则里有正文路径时返回 true
     */
    public boolean parseRuleInfo() {
        if (StringUtils.isBlank(ruleInfo)) {
            return false;
        }
        try {
            JSONObject rule = new JSONObject(ruleInfo);
            titleXPath = rule.optString("titleXPath", null);
            contentXPath = rule.optString("contentXPath", null);
        } catch (JSONException e) {
            contentXPath = null;
        }
        return !StringUtils.isBlank(contentXPath);
    }

    /**
     * 从章节网页中取出正文; 网页里没有标题时用目录中的章节名
     *
     * @throws IOException 网页无法解码, 或按规则找不到正文
     */
    public TextChapter parseHtml(byte[] html, Book book, TextChapterInfo chapterInfo) throws IOException {
        if (StringUtils.isBlank(contentXPath) && !parseRuleInfo()) {
            throw new IOException("来源站点没有解析规则: " + siteId);
        }
        Map<String, String> result = HtmlUtils.parseHTMLByPath(html, LINE_SEPARATOR, titleXPath, contentXPath);
        String content = result == null ? null : result.get(contentXPath);
        if (StringUtils.isBlank(content)) {
            throw new IOException("网页中没有找到正文: " + chapterInfo.getUrl());
        }
        TextChapter chapter = new TextChapter(content);
        String title = StringUtils.isBlank(titleXPath) ? null : result.get(titleXPath);
        chapter.setName(StringUtils.isBlank(title) ? chapterInfo.getName() : title.trim());
        chapter.setBookId(book.getBookId());
        chapter.setChapterId(chapterInfo.getChapterId());
        chapter.setChapterIndex(chapterInfo.getChapterIndex());
        chapter.url = chapterInfo.getUrl();
        return chapter;
    }

    @Override
    public String toString() {
        return "SourceSite{siteId=" + siteId + ", name='" + name + "'}";
    }
}
