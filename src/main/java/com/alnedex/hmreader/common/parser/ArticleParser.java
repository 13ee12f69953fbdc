/*
 * Builds an Article from one JSON object. parse delegates to parseArticle, so callers can take
 * either the generic Object result or the typed one. Each string field is read with optString, so
 * a missing key gives an empty string, not null.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Article;

import org.json.JSONObject;

public class ArticleParser extends AbstractParser {
    @Override
    public Object parse(JSONObject source) {
        return parseArticle(source);
    }

    public Article parseArticle(JSONObject source) {
        Article article = new Article();
        article.setArticleId(source.optString("id"));
        article.setTitle(source.optString("title"));
        article.setAuthorId(source.optString("authorId"));
        article.setAuthor(source.optString("author"));
        article.setAnchorId(source.optString("anchorId"));
        article.setAnchor(source.optString("anchor"));
        article.setAudioSize(source.optString("audioSize"));
        article.setAudioDuration(source.optString("audioDuration"));
        // A missing isCollect key counts as collected (true), while a key that is present but not
        // a boolean reads as false.
        if (source.has("isCollect")) {
            article.setCollect(source.optBoolean("isCollect"));
        } else {
            article.setCollect(true);
        }
        article.setCoverUrl(source.optString("coverUrl"));
        article.setAudioUrl(source.optString("audioUrl"));
        article.setContentUrl(source.optString("contentUrl"));
        article.setHtmlUrl(source.optString("htmlUrl"));
        article.setUpdateTime(source.optString("updateTime"));
        return article;
    }
}
