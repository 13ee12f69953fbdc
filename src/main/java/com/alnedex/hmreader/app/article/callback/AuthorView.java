package com.alnedex.hmreader.app.article.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Author;

/**
 * Receives an author's base info from AuthorPresenter.
 */
public interface AuthorView {

    void showLoading();

    void onAuthor(Author author);

    void onError(IflyException e);

    void onComplete();
}
