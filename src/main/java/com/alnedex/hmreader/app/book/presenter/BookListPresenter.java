/*
 * Loads one page of books from the remote model, using the page index and page size reported by
 * the view held in the base list presenter.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.model.BookRemoteModel;
import com.alnedex.hmreader.common.base.BaseListPresenter;
import com.alnedex.hmreader.common.base.BaseView;

import java.util.List;

public class BookListPresenter extends BaseListPresenter<Book> {

    private BookRemoteModel model = new BookRemoteModel();

    public BookListPresenter(BaseView<Book> view) {
        super(view);
    }

    @Override
    protected ActionCallback<List<Book>> createCallback() {
        return super.createCallback();
    }

    public void loadBooks() {
        // A new callback is created for each page request.
        model.getBookList(dataView.getPageIndex(), dataView.getPageSize(), createCallback());
    }
}
