package com.alnedex.hmreader.app.article.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Article;

/**
 * Receives the article that ArticleDetailPresenter loaded by id.
 */
public interface ArticleDetailListener {

    void onArticle(Article article);

    void onError(IflyException e);
}
