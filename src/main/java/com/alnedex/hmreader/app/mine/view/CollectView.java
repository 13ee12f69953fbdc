/*
 * Callbacks CollectActivity implements to receive articles, load start, empty, retry and error
 * states.
 */
package com.alnedex.hmreader.app.mine.view;

import com.alnedex.hmreader.app.bean.Article;

import java.util.List;

public interface CollectView {
    void showArticles(List<Article> articles);

    void onLoadStart3();

    void showEmptyView();

    void onRetry();

    void onLoadError();
}
