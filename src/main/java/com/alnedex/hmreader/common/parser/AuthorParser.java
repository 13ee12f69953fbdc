/*
 * Builds an Author from one JSON object, with parse delegating to parseAuthor. Every field is read
 * with optString, so absent keys, including pviews and updateTime, give empty strings.
 */
package com.alnedex.hmreader.common.parser;

import com.iflytek.lab.net.AbstractParser;
import com.alnedex.hmreader.app.bean.Author;

import org.json.JSONObject;

public class AuthorParser extends AbstractParser {
    @Override
    public Object parse(JSONObject source) {
        return parseAuthor(source);
    }

    public Author parseAuthor(JSONObject source) {
        Author author = new Author();
        author.setAuthorId(source.optString("id"));
        author.setName(source.optString("name"));
        author.setIconUrl(source.optString("iconUrl"));
        author.setSummary(source.optString("summary"));
        author.setPviews(source.optString("pviews"));
        author.setUpdateTime(source.optString("updateTime"));
        return author;
    }
}
