package com.alnedex.hmreader.app.article.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Article;

import java.util.ArrayList;

/**
 * Receives an author's articles from AuthorArticlesPresenter.
 */
public interface ArticleListListener {

    void onArticles(ArrayList<Article> articles);

    void onError(IflyException e);
}
