/*
 * Lists an author's books in a non-scrolling list and reports how many arrived. newInstance
 * returns the generated subclass, which injects authorId and calls loadBooks once the views are
 * bound. The presenter answers through showBooks, which fills the adapter and broadcasts the count
 * locally under bookNum, the extra that BookNumReceiver reads. The loading and empty callbacks do
 * nothing.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.adapter.BookAdapter;
import com.alnedex.hmreader.app.article.callback.BookListView;
import com.alnedex.hmreader.app.article.presenter.AuthorBooksPresenter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.widget.NoScrollListView;

import java.util.List;

public class AuthorBookListFragment extends BaseFragment implements BookListView {

    NoScrollListView listView;
    AuthorBooksPresenter presenter;
    BookAdapter adapter;
    /**
     * Filled from the authorId argument by the generated subclass before loadBooks runs. It stays
     * null if that argument is absent.
     */
    String authorId;

    // Called by the generated subclass once the views are bound.
    void loadBooks() {
        // Creates a new presenter on each call and requests page "1", passing "100" as the
        // remaining argument.
        presenter = new AuthorBooksPresenter(this);
        presenter.loadAuthorBooks(authorId, "1", "100");
    }


    public void showBooks2(List<Book> books2) {
        // A null list is ignored, and a cleared listView drops the result so a late reply never
        // touches a destroyed view.
        if (books2 != null) {
            if (this.listView == null) {
                return;
            }
            adapter = new BookAdapter(getContext(), books2, R.layout.activity_author_book_list_item);
            listView.setAdapter(adapter);

            // The count sent is books2.size() for this reply, so an empty list sends 0.
            Intent intent = new Intent("com.iflytek.ggread.action_AUTHOR_BOOK_NUM_CALLBACK");
            intent.putExtra("bookNum",books2.size());
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showBooks(List<Book> books2) {
        showBooks2(books2);
    }

    @Override
    public void showEmpty() {

    }

    public static AuthorBookListFragment newInstance(String authorId) {
        // Returns the generated subclass so that injection and binding happen. The author id is
        // stored in the arguments bundle under the key authorId.
        AuthorBookListFragment fragment = new AuthorBookListFragmentGenerated();
        Bundle args = new Bundle();
        args.putString("authorId", authorId);
        fragment.setArguments(args);
        return fragment;
    }

}
