/*
 * Builds and queues the network requests for articles, authors and books. Each method fills a
 * RequestBuilder with a URL, parameters, the JSON node to read and a parser, then enqueues it on
 * the RequestManager with the caller's callback. Only the article list checks connectivity and can
 * fall back to a cached file. The article list and the like and favorite posts also send a user
 * type taken from the login state.
 */
package com.alnedex.hmreader.app.article.request;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.net.LocalFileManager;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Author;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.BaseListPresenter;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.ArticleParser;
import com.alnedex.hmreader.common.parser.AuthorParser;
import com.alnedex.hmreader.common.parser.BookParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArticleRequest {

    public void fetchArticles(String pageNum, String pageSize, ActionCallback<List<Article>> callback) {
        if (IflyHelper.isConnectNetwork(HMApp.getInstance())) {
            // userType is 1 when a user is logged in and 0 otherwise.
            int type = UserManager.getInstance().isLoggedIn() ? 1 : 0;
            RequestManager.getInstance().enqueue(RequestBuilder.create()
                    .get()
                    .setUrl(UrlConfig.getArticleListUrl())
                    .setDataNodeName("articles")
                    .addParam("userType", type)
                    .addParam("pageNum", pageNum)
                    .addParam("pageSize", pageSize)
                    .setParser(ArticleParser.class)
                    .setCallback(callback));
        } else {
            // Offline: read the locally cached list for this page; without one the load fails
            File listFile = new File(HMApp.getInstance().getExternalCacheDir() + "/" +
                    BaseListPresenter.CACHE_DIR_NAME + "/" + BaseListPresenter.FILE_PREFIX + (pageNum) + ".json");
            // The path is the external cache directory, then BaseListPresenter's cache folder and
            // file prefix, then pageNum and ".json"; for pageNum "2" it is
            // <cache>/<CACHE_DIR_NAME>/<FILE_PREFIX>2.json.
            if (listFile.exists()) {
                // Reads the file with the same parser and node name as the online request, so the
                // callback gets the same list shape either way.
                LocalFileManager.newInstance()
                        .file(listFile.getAbsolutePath())
                        .parser(ArticleParser.class)
                        .node("articles")
                        .context(HMApp.getInstance())
                        .callback(callback);
            } else {
                // The callback gets a FILE_NOR_FOUND failure carrying the network-unavailable
                // message, and then onFinish is called directly; this path never calls onStart.
                callback.onFailure(new IflyException(IflyException.FILE_NOR_FOUND,
                        HMApp.getInstance().getString(R.string.network_not_available)));
                callback.onFinish();
            }
        }
    }

    public void fetchAuthorArticles(String authorId, String pageNum, String pageSize,
                                    ActionCallback<ArrayList<Article>> callback) {
        // Always goes to the network, without the connectivity check or cache fallback of
        // fetchArticles.
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .get()
                .setUrl(UrlConfig.getAuthorArticlesUrl())
                .setDataNodeName("articles")
                .addParam("authorId", authorId)
                .addParam("pageNum", pageNum)
                .addParam("pageSize", pageSize)
                .setParser(ArticleParser.class)
                .setCallback(callback));
    }

    public void fetchAuthorBooks(String authorId, String pageNum, String pageSize, ActionCallback<List<Book>> callback) {
        // Sends authorId, pageNum and pageSize and reads the books node with BookParser.
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .get()
                .setUrl(UrlConfig.getAuthorBooksUrl())
                .addParam("authorId", authorId)
                .addParam("pageNum", pageNum)
                .setParser(BookParser.class)
                .setDataNodeName("books")
                .addParam("pageSize", pageSize)
                .setCallback(callback));
    }

    public void fetchAuthor(String authorId, ActionCallback<Author> callback) {
        // Reads a single author from the author node with AuthorParser.
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .get()
                .setUrl(UrlConfig.getAuthorInfoUrl())
                .addParam("authorId", authorId)
                .setDataNodeName("author")
                .setParser(AuthorParser.class)
                .setCallback(callback));
    }

    public void fetchArticle(String articleId, ActionCallback<Article> callback) {
        // Reads one article from the article node with ArticleParser, the same parser the lists
        // use.
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .get()
                .setUrl(UrlConfig.getArticleInfoUrl())
                .setDataNodeName("article")
                .addParam("articleId", articleId)
                .setParser(ArticleParser.class)
                .setCallback(callback));

    }

    public void favoriteArticle(String articleId, ActionCallback callback) {
        // Uses the same login-based userType as the article list: 1 if logged in, 0 if not.
        int type = UserManager.getInstance().isLoggedIn() ? 1 : 0;
        // Sent as a POST with no parser or data node, so the callback is untyped, and
        // ArticleFavoriteCallback ignores the response body.
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .post()
                .setUrl(UrlConfig.getCollectUrl())
                .addParam("userType", type)
                .addParam("articleId", articleId)
                .setCallback(callback));
    }

    public void likeArticle(String articleId, ActionCallback callback) {
        // Built the same way as favoriteArticle except for the URL it posts to.
        int type = UserManager.getInstance().isLoggedIn() ? 1 : 0;
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .post()
                .setUrl(UrlConfig.getCancelCollectUrl())
                .addParam("userType", type)
                .addParam("articleId", articleId)
                .setCallback(callback));
    }

    public void fetchArticleContent(Article article, final ActionCallback<String> callback) {
        // Only a non-blank absolute content URL is requested. For a blank URL nothing is queued
        // and the callback gets no start, result or failure.
        if (!StringUtils.isBlank(article.absoluteContentUrl())) {
            // Uses the article's own URL instead of a UrlConfig entry, sets type 1 and attaches no
            // parser or data node.
            RequestManager.getInstance().enqueue(RequestBuilder.create()
                    .setType(1)
                    .get()
                    .setUrl(article.absoluteContentUrl())
                    .setCallback(callback));
        }
    }
}
