package com.alnedex.hmreader.app.article.callback;

import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

/**
 * Receives an author's books from AuthorBooksPresenter.
 */
public interface BookListView {

    void showLoading();

    void hideLoading();

    void showBooks(List<Book> books);

    void showEmpty();
}
