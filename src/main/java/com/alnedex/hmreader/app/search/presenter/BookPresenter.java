/*
 * Runs a paged book search through SearchApi and passes results to the view via
 * BaseListPresenter's createCallback. This class overrides that method only to call the base
 * version.
 */
package com.alnedex.hmreader.app.search.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.search.model.SearchApi;
import com.alnedex.hmreader.common.base.BaseListPresenter;
import com.alnedex.hmreader.common.base.BaseView;

import java.util.List;

public class BookPresenter extends BaseListPresenter<Book> {

    private SearchApi api = new SearchApi();

    public BookPresenter(BaseView<Book> view) {
        super(view);
    }

    @Override
    protected ActionCallback<List<Book>> createCallback() {
        return super.createCallback();
    }

    public void loadBooks(String keyword, String pageIndex, String pageSize) {
        // Each call enqueues a new request with a fresh callback.
        api.searchBooks(keyword, pageIndex, pageSize, createCallback());
    }
}
