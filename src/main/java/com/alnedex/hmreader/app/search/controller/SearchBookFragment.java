/*
 * Shows paged book search results in a pull-to-refresh list, like the article search but with a
 * loading view and a path argument handed to each adapter. The subclass binds the views and calls
 * initViews, which starts page 1; the presenter reports back through the callbacks below. A
 * refresh replaces books only when results are non-empty, a load-more appends, and the page
 * counter advances after each full refresh page and every load-more.
 */
package com.alnedex.hmreader.app.search.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.search.adapter.SearchBookAdapter;
import com.alnedex.hmreader.app.search.presenter.BookPresenter;
import com.alnedex.hmreader.app.search.listener.SuggestView;
import com.alnedex.hmreader.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索书籍列表页
 */
public class SearchBookFragment extends BaseFragment implements SuggestView{

    int page = 1;
    /**
     * Static, so one page size is shared by all instances.
     */
    static int pageSize = 10;

    AutoLoadMoreListView bookListView;
    SwipeRefreshLayout refreshLayout;
    TextView emptyView;

    String keyword;
	ArrayList<Book> books;
	SearchBookAdapter bookAdapter;
	BookPresenter bookLoader;

    /**
     * The path is stored next to the keyword; refreshList reads it back when it builds the
     * adapter.
     */
    public static SearchBookFragment newInstance(String keyword, Bundle bundle, String path) {
        SearchBookFragment p = new SearchBookViewFragment();
        Bundle bundle1 = new Bundle(bundle);
        bundle1.putString("path", path);
        bundle1.putString("keyword", keyword);
        p.setArguments(bundle1);
        return p;
    }

	/**
	 * Restarts paging and drops the adapter for a new keyword; requires initViews to have run,
	 * because bookLoader is created there.
	 */
	public void search(String keyword) {
        page = 1;
		this.keyword = keyword;
		if (bookListView != null) {
			bookListView.setIsLoadAll(false);
		}
		if (bookAdapter != null) {
			bookAdapter.clear();
            bookAdapter = null;
		}
        bookLoader.loadBooks(keyword, "" + page, "" + pageSize);
	}

    void initViews() {
        // The loading view is shown only when a network connection exists; offline it is hidden at
        // once.
        if(IflyHelper.isConnectNetwork(getActivity())){
            showLoadingView();
        } else {
            hideLoadingView();
        }
        page = 1;
        bookLoader = new BookPresenter(this);
        bookLoader.loadBooks(keyword, "" + page, "" + pageSize);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(new BookRefreshListener(this));
        bookListView.setOnLoadingMoreListener(new BookLoadMoreListener(this));
    }

    /**
     * Does nothing while books is null or empty, so an empty result never creates an adapter; the
     * adapter is built on first use and afterwards only notified.
     */
    public void refreshList() {
        if(books == null || books.size() == 0) {
            return;
        }
        if (bookListView != null) {
            if (bookAdapter == null) {
                bookAdapter = new SearchBookAdapter(getContext(), books, R.layout.search_book_list_item,
                        keyword, getLogBundle(), (String) getArguments().get("path"));
                bookListView.setAdapter(bookAdapter);
            } else {
                bookAdapter.notifyDataSetChanged();
            }
        }
    }

	@Override
	public int getPageIndex() {
		return page;
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}

    @Override
	public void onRefreshStart() {
        showLoadingView();
	}

	@Override
	public void onRefreshSuccess(List<Book> books) {
        // A null or empty result leaves books, adapter and page as they were.
        if(!ListUtils.isEmpty(books)) {
            this.books = new ArrayList<Book>(books);
            // Nulling the adapter makes refreshList build a new one over the copied list.
            bookAdapter = null;
            refreshList();
            // For example 4 books marks the list load-all with page left at 1, and 10 books moves
            // page to 2; if the list view is gone, the page advances even on a short result.
            if(this.books.size() < pageSize && bookListView != null) {
                bookListView.setIsLoadAll(true);
            } else {
                page ++;
            }
        }
	}

	@Override
	public void onRefreshFailure(IflyException ife) {

	}

	@Override
	public void onRefreshFinish() {
        // The loading view is hidden before the bound-view check, so it is hidden even after the
        // views are gone.
        hideLoadingView();
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
			if (books==null || books.size() ==0) {
                emptyView.setVisibility(View.VISIBLE);
			} else {
                emptyView.setVisibility(View.GONE);
            }
		}
	}

	@Override
	public void onLoadMoreStart() {
	}

	@Override
	public void onLoadMoreSuccess(List<Book> books) {
		// There is no isAdded check here; if books was never set, the new page is not kept but the
		// page counter still advances.
		if (this.books != null) {
			this.books.addAll(books);
		}
		refreshList();
        page ++;
	}

	@Override
	public void onLoadMoreFailure(IflyException ife) {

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
}
