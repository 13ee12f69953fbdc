/*
 * Lists the bookmarks of one book and reopens the book at a chosen bookmark. The book arrives
 * through the fragment arguments, and loadBookmarks hands it to a presenter. The presenter answers
 * through onSuccess or onError on this fragment, which then either installs an adapter on listView
 * or shows an empty-state view. Instances come from newInstance, which builds the annotated
 * subclass; that subclass reads the arguments and binds the views.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.Bookmark;
import com.alnedex.hmreader.app.book.callback.BookmarkCallback;
import com.alnedex.hmreader.app.book.presenter.BookmarkPresenter;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.BaseFragment;

import java.util.List;

public class BookmarkFragment extends BaseFragment implements BookmarkCallback {

    // ========== ATTRIBUTES ==========

    Book book;

    ListView listView;

    View emptyView;

    public static Fragment newInstance(Book book, Bundle args) {
        BookmarkFragment fragment = new BookmarkFragmentAnnotated();
        // Copying the caller's bundle means that adding the book key leaves the caller's own
        // bundle unchanged.
        args = new Bundle(args);
        args.putParcelable("book", book);
        fragment.setArguments(args);
        return fragment;
    }

    void loadBookmarks() {
        new BookmarkPresenter(this).loadBookmarks(book);
    }

    void openBookmark(Bookmark bookmark) {
        // Looks up the stored book by the bookmark's book id, switches it to read mode at the
        // bookmark's chapter and offset, and saves it before the reader starts, so the stored
        // position matches the bookmark.
        Book openBook = BookHelper.getInstance().findBook(bookmark.getBookId());
        openBook.setReadType(Book.BOOK_READ_TYPE_READ);
        openBook.setReadTextChapterId(bookmark.getChapterIndex());
        openBook.setReadTextChapterOffset(bookmark.getOffset());
        BookHelper.getInstance().saveBook(openBook);

        BookReadListenActivity.startFromBookmark(getContext(), openBook, bookmark, getLogBundle());
    }

    // ========== CALLBACKS ==========

    @Override
    public void onSuccess(List<Bookmark> data) {
        // A null or empty list shows the same empty state that onError shows.
        if (ListUtils.isEmpty(data)) {
            showEmptyView(R.drawable.empty_bookmark, R.string.empty_bookmark_top, R.string.empty_bookmark);
        } else {
            listView.setAdapter(new BookmarkAdapter(this, getActivity(), data, R.layout.item_list_bookmark));
        }
    }

    @Override
    public void onError(IflyException e) {
        showEmptyView(R.drawable.empty_bookmark, R.string.empty_bookmark_top, R.string.empty_bookmark);
    }

    @Override
    public void onFinish() {

    }
}
