package com.alnedex.hmreader.app.article.callback;

import com.iflytek.lab.exception.IflyException;

/**
 * Receives the text of an article loaded by ArticleContentPresenter.
 */
public interface ArticleContentListener {

    void onStart();

    void onLoaded(String content);

    void onError(IflyException e);

    void onFinish();
}
