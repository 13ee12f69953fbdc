/*
 * Shows a paged list of recommended books with pull-to-refresh and load-more. initViews creates a
 * BookListPresenter and loads the first page, and results arrive through this BaseView's refresh
 * and load-more callbacks. A refresh replaces the books and a load-more appends to them, and each
 * advances the static pageIndex. refreshAdapter creates the adapter on first data and only
 * notifies it afterwards. Tapping a book opens it in the listen screen.
 */
package com.alnedex.hmreader.app.book.controller;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.adapter.RecommendBookAdapter;
import com.alnedex.hmreader.app.book.presenter.BookListPresenter;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩推荐
 */
public class RecommendListenBookFragment extends BaseFragment implements BaseView<Book> {

    /**
     * Static, so every instance shares one page position; initViews and the refresh listener reset
     * it to 1.
     */
    static int pageIndex = 1;
    /**
     * After a refresh, a page shorter than this marks the list as fully loaded.
     */
    private static int pageSize = 10;
    AutoLoadMoreListView bookListView;
    SwipeRefreshLayout swipeRefreshLayout;
    BookListPresenter presenter;
    RecommendBookAdapter bookAdapter;
    ArrayList<Book> books;
    /**
     * Set from the keyword argument by the subclass.
     */
    String keyword;

    public static RecommendListenBookFragment newInstance() {
        RecommendListenBookFragment fragment = new RecommendListenBookFragmentInjected();
        return fragment;
    }

    void initViews() {
        presenter = new BookListPresenter(this);
        // Reset before the first load so a new view starts from page 1 despite the shared counter.
        pageIndex = 1;
        presenter.loadBooks();
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        // 设置下拉刷新的监听
        swipeRefreshLayout.setOnRefreshListener(new RecommendListenRefreshListener(this));
        bookListView.setOnLoadingMoreListener(new RecommendListenLoadMoreListener(this));
    }

    public void refreshAdapter() {
        // Skips when there are no books or the list view is not bound.
        if (books != null
                && books.size() != 0
                && bookListView != null) {
            if (bookAdapter == null) {
                bookAdapter = new RecommendBookAdapter(getContext(), books);
                bookListView.setAdapter(bookAdapter);
            } else {
                bookAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void onRefreshStart() {

    }


    @Override
    public void onRefreshSuccess(List<Book> response) {
        if (!isAdded()) {
            return;
        }
        // The first refresh copies the response into a new list; later refreshes clear and refill
        // the existing list in place.
        if (books == null) {
            books = new ArrayList<>(response);
        } else {
            books.clear();
            books.addAll(response);
        }
        refreshAdapter();

        // Example: with pageSize 10, a refresh returning 7 books marks the list fully loaded and
        // leaves pageIndex unchanged, while 10 books move pageIndex from 1 to 2 for the next
        // load-more.
        if (books.size() < pageSize) {
            bookListView.setIsLoadAll(true);
        } else {
            pageIndex++;
        }
    }

    @Override
    public void onRefreshFailure(IflyException error) {
        Log.d("xxx", "加载推荐资源出错: " + error);
    }

    @Override
    public void onRefreshFinish() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreStart() {

    }

    @Override
    public void onLoadMoreSuccess(List<Book> response) {
        if (!isAdded()) {
            return;
        }
        // Books are appended only if a refresh has already created the list, but pageIndex
        // advances in either case.
        if (books != null) {
            books.addAll(response);
        }
        refreshAdapter();
        pageIndex++;
    }

    @Override
    public void onLoadMoreFailure(IflyException error) {

    }

    @Override
    public void onLoadMoreFinish() {
        if (bookListView != null) {
            bookListView.setLoadingMore(false);
        }
    }

    @Override
    public void onNoMoreData() {
        if (bookListView != null) {
            bookListView.setIsLoadAll(true);
        }
    }

    void openBook(Book book) {
        // Starts listening with the source tag from_book_audio_catalog.
        BookReadListenActivity.startListeningFromSource(getActivity(), book, "from_book_audio_catalog", null);
    }
}
