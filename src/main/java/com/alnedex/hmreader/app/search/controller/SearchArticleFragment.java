/*
 * Shows paged article search results in a pull-to-refresh list. A view-binding subclass creates
 * the views and calls initViews, which builds the presenter and requests page 1; the presenter
 * then reports back through the refresh and load-more callbacks here. The page counter, the list
 * view's load-all flag and the articles list are shared state: a refresh replaces the list, a
 * load-more appends to it, and successful loads advance the counter.
 */
package com.alnedex.hmreader.app.search.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.search.adapter.SearchArticleAdapter;
import com.alnedex.hmreader.app.search.presenter.ArticlePresenter;
import com.alnedex.hmreader.app.search.listener.HotKeyView;
import com.alnedex.hmreader.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索文章列表页
 */
public class SearchArticleFragment extends BaseFragment implements HotKeyView {

	String keyword;
	private ArrayList<Article> articles;
	SearchArticleAdapter articleAdapter;
	ArticlePresenter articleLoader;
	/**
	 * Next page to request, starting at 1; refresh and search reset it, successful loads advance
	 * it.
	 */
	int page = 1;
	private final int pageSize = 10;

	AutoLoadMoreListView articleListView;
	SwipeRefreshLayout refreshLayout;
	TextView emptyView;

    /**
     * Returns the view-binding subclass; the caller's bundle is copied so that adding the keyword
     * leaves it unchanged.
     */
    public static SearchArticleFragment newInstance(String keyword, Bundle bundle) {
        SearchArticleFragment p = new SearchArticleViewFragment();
        Bundle bundle1 = new Bundle(bundle);
        bundle1.putString("keyword", keyword);
        p.setArguments(bundle1);
        return p;
    }

	/**
	 * Restarts the search for a new keyword: paging resets and the adapter is dropped so the next
	 * result builds a fresh one. Requires initViews to have run, because articleLoader is created
	 * there.
	 */
	public void search(String keyword) {
		this.keyword = keyword;
        page = 1;
		if (articleListView != null) {
			articleListView.setIsLoadAll(false);
		}
		if (articleAdapter != null) {
			articleAdapter.clear();
            articleAdapter = null;
		}
        articleLoader.loadArticles(keyword, "" + page, "" + pageSize);
	}

    /**
     * Called once the views are bound; the first load is requested before the refresh and
     * load-more listeners are attached.
     */
    void initViews() {
        page = 1;
        articleLoader = new ArticlePresenter(this);
        articleLoader.loadArticles(keyword, "" + page, "" + pageSize);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(new ArticleRefreshListener(this));
        articleListView.setOnLoadingMoreListener(new ArticleLoadMoreListener(this));
    }

    public void refreshList() {
        if (articleAdapter != null) {
            articleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is created on the first non-null result while the list view is bound, and after
     * that it is only notified of changes.
     */
    public void showArticles(List<Article> articles) {
        if (articles != null && articleListView != null) {
            if (articleAdapter == null) {
                articleAdapter = new SearchArticleAdapter(getContext(), articles, R.layout.search_tab_article_list_item,
                        keyword, getLogBundle());
                articleListView.setAdapter(articleAdapter);
            } else {
                articleAdapter.notifyDataSetChanged();
            }
        }
    }

	@Override
	public void onResume() {
		if (articleAdapter != null) {
			articleAdapter.notifyDataSetChanged();
		}
		super.onResume();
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

	}

	@Override
	public void onRefreshSuccess(List<Article> articles) {
		// isAdded keeps results that arrive after the fragment is detached from touching the
		// views.
		if (isAdded()) {
			if (this.articles == null) {
				this.articles = new ArrayList<Article>(articles);
			} else {
				this.articles.clear();
				this.articles.addAll(articles);
			}
			showArticles(this.articles);
			// A short page means the end was reached: for example 7 of 10 marks the list load-all
			// and leaves page at 1, while 10 of 10 moves page to 2.
			if (this.articles.size() < pageSize) {
				articleListView.setIsLoadAll(true);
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
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
			// The empty view is only toggled while the views are bound, since refreshLayout is
			// nulled when the view is destroyed.
			if (articles==null || articles.size() ==0) {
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
	public void onLoadMoreSuccess(List<Article> articles) {
		if (isAdded()) {
			if (this.articles != null) {
				this.articles.addAll(articles);
			}
			if (articleAdapter != null) {
				articleAdapter.notifyDataSetChanged();
			}
			// Unlike a refresh, every successful load-more advances the page; the end of data is
			// signalled separately through onNoMoreData.
			page ++;
		}
	}

	@Override
	public void onLoadMoreFailure(IflyException ife) {

	}

	@Override
	public void onLoadMoreFinish() {
		if (articleListView != null) {
			articleListView.setLoadingMore(false);
		}
	}

	@Override
	public void onNoMoreData() {
		if (articleListView != null) {
			articleListView.setIsLoadAll(true);
		}
	}
}
