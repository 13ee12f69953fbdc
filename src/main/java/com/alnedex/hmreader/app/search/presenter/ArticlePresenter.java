/*
 * Runs a paged article search and hands results to the BaseListPresenter's view through the
 * callback the base class creates. The createCallback override only delegates to the base.
 */
package com.alnedex.hmreader.app.search.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.search.model.SearchApi;
import com.alnedex.hmreader.common.base.BaseListPresenter;
import com.alnedex.hmreader.common.base.BaseView;

import java.util.List;

public class ArticlePresenter extends BaseListPresenter<Article> {

    private SearchApi api = new SearchApi();

    public ArticlePresenter(BaseView<Article> view) {
        super(view);
    }

    @Override
    protected ActionCallback<List<Article>> createCallback() {
        return super.createCallback();
    }

    public void loadArticles(String keyword, String pageIndex, String pageSize) {
        // Each call enqueues a new request with a fresh callback.
        api.searchArticles(keyword, pageIndex, pageSize, createCallback());
    }

}
