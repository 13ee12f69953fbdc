/*
 * Loads pages of articles into a BaseView, using the list handling of BaseListPresenter.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.article.request.ArticleRequest;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.base.BaseListPresenter;
import com.alnedex.hmreader.common.base.BaseView;

import java.util.List;

public class ArticleListLoader extends BaseListPresenter<Article> {

    ArticleRequest api;

    public ArticleListLoader(BaseView<Article> view) {
        super(view);
        api = new ArticleRequest();
    }

    @Override
    protected ActionCallback<List<Article>> createCallback() {
        // Returns the base-class callback unchanged.
        ActionCallback<List<Article>> callback = super.createCallback();
        return callback;
    }

    public void loadList(String pageNum, String pageSize) {
        // The cache type is set before the callback is built and the request starts. When the
        // device is offline, fetchArticles reads the page from a cache file named from pageNum.
        setCacheType(CACHE_TYPE_ARTICLE);
        api.fetchArticles(pageNum, pageSize, createCallback());
    }
}
