/*
 * Builds GET requests for the search screen and enqueues them on the shared RequestManager: hot
 * words, keyword suggestions, and paged book or article search. Each request names the JSON node
 * to read and the parser class for it. Results reach the caller only through the given
 * ActionCallback, and every method returns right after enqueueing.
 */
package com.alnedex.hmreader.app.search.model;

import android.text.TextUtils;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.search.bean.HotKeyInfo;
import com.alnedex.hmreader.app.search.bean.SuggestInfo;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.ArticleParser;
import com.alnedex.hmreader.common.parser.BookDetailParser2;
import com.alnedex.hmreader.common.parser.HotKeyParser;
import com.alnedex.hmreader.common.parser.SuggestParser;

import java.util.List;

public class SearchApi {

    public void getHotKeys(ActionCallback<List<HotKeyInfo>> callback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .get()
                .setUrl(UrlConfig.getHotWordsUrl())
        .setQueryString(true)
        .setDataNodeName("hotWords")
        .setParser(HotKeyParser.class)
        .setCallback(callback));
    }

    public void getSuggestions(final String keyword, ActionCallback<List<SuggestInfo>> callback) {
        // An empty or null keyword returns without enqueueing anything, so the callback passed in
        // is never invoked by this method.
        if (TextUtils.isEmpty(keyword)) return;
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .get()
                .setUrl(UrlConfig.getSearchSuggestionUrl())
                .addParam("keyword", keyword)
                .addParam("type", "0")
                .setDataNodeName("suggestions")
                .setQueryString(true)
        .setParser(SuggestParser.class)
        .setCallback(callback));
    }

    public void searchBooks(String keyword, String pageIndex, String pageSize, ActionCallback<List<Book>> callback) {
        // Book and article search share one URL and differ only in the type value, the data node
        // name and the parser class, so a change to that endpoint affects both.
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .get()
                .setUrl(UrlConfig.getSearchContentsUrl())
                .addParam("type", "1")
                .addParam("keyword", keyword)
                .addParam("pageNum", pageIndex)
                .addParam("pageSize", pageSize)
                .setDataNodeName("books")
                .setQueryString(true)
                .setParser(BookDetailParser2.class)
                .setCallback(callback));
    }

    public void searchArticles(String keyword, String pageIndex, String pageSize, ActionCallback<List<Article>> callback) {
        // pageIndex goes out as the pageNum parameter, unchanged and unchecked, as does pageSize.
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .get()
                .setUrl(UrlConfig.getSearchContentsUrl())
                .addParam("type", "2")
                .addParam("keyword", keyword)
                .addParam("pageNum", pageIndex)
                .addParam("pageSize", pageSize)
                .setDataNodeName("articles")
                .setQueryString(true)
                .setParser(ArticleParser.class)
                .setCallback(callback));
    }

}
