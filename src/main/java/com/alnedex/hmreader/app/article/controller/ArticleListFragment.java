/*
 * Shows a paged list of articles with pull-to-refresh and automatic load-more, fetching pages of
 * ten through ArticleListLoader. setupList sends the first request. The loader then calls back
 * onLoadStart, onArticlesLoaded or appendArticles, and onLoadFinished. page advances after every
 * successful load, so the refresh, load-more and reload paths get the next page simply by reading
 * it. Tapping a row opens the player on that article, with the whole list as its playlist.
 */
package com.alnedex.hmreader.app.article.controller;

import android.support.v4.widget.SwipeRefreshLayout;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.adapter.ArticleAdapter;
import com.alnedex.hmreader.common.base.BaseView;
import com.alnedex.hmreader.app.article.presenter.ArticleListLoader;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.base.PlayableFragment;

import java.util.ArrayList;
import java.util.List;

public class ArticleListFragment extends BaseFragment implements BaseView<Article>, PlayableFragment {

    AutoLoadMoreListView listView;

    SwipeRefreshLayout refreshLayout;

    ArticleListLoader loader;
    ArticleAdapter adapter;

    private ArrayList<Article> articles;
    /**
     * Next page to request, starting at 1; the refresh listener resets it to 1 and each successful
     * load adds one, so after the first page it reads 2.
     */
    int page = 1;

    /**
     * Returns AnnotatedArticleListFragment, which looks up listView and refreshLayout and runs
     * setupList once the view exists.
     */
    public static ArticleListFragment newInstance() {
        return new AnnotatedArticleListFragment();
    }

    /**
     * Called once the views are bound. Without a network the loading view is hidden at once, but
     * the first request is still sent.
     */
    void setupList() {
        setOnClickReloadListener(this);
        if (!IflyHelper.isConnectNetwork(getActivity())) {
            hideLoadingView();
        }
        loader = new ArticleListLoader(this);
        loader.loadList(page + "", "10");
        hideToolBar();
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));

        refreshLayout.setOnRefreshListener(new ArticleListRefreshListener(this));
        listView.setOnLoadingMoreListener(new ArticleListLoadMoreListener(this));
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void reloadList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the selection marks and sets the selected position to -1, so no row stays highlighted.
     */
    void clearSelection(Article article) {
        if (adapter != null) {
            adapter.setSelectionVisible(false);
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a fresh adapter on every call, so a refresh replaces everything shown.
     */
    public void setArticles(ArrayList<Article> articles) {
        this.articles = articles;
        adapter = new ArticleAdapter(getContext(), articles,
            R.layout.activity_article_list_item);
        listView.setAdapter(adapter);
    }

    /**
     * position indexes articles directly, so it must match the order the adapter displays.
     */
    void openArticle(int position) {
        ArticlePlayerActivity.start(getActivity(), articles.get(position), articles);
    }

    @Override
    public int getPageIndex() {
        return page;
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    /**
     * During pull-to-refresh the swipe spinner already shows progress, so the full loading view is
     * shown only for other loads.
     */
    @Override
    public void onRefreshStart() {
        if (IflyHelper.isConnectNetwork(getActivity())) {
            if (!refreshLayout.isRefreshing()) {
                showLoadingView();
            }
        } else {
            hideLoadingView();
        }
    }

    /**
     * Copies the list and replaces the content, so a refresh back to page 1 discards earlier
     * pages; page then points at the following page.
     */
    @Override
    public void onRefreshSuccess(List<Article> articles) {
        this.articles = new ArrayList<>(articles);
        setArticles(this.articles);
        page += 1;
    }

    @Override
    public void onRefreshFailure(IflyException e) {
        showLoadingErrorView(e);
    }

    /**
     * Clears whichever indicator onLoadStart left on: the loading view, or the swipe spinner
     * during a refresh.
     */
    @Override
    public void onRefreshFinish() {
        if (!refreshLayout.isRefreshing()) {
            hideLoadingView();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /***
     * load more callback methods
     */
    @Override
    public void onLoadMoreStart() {

    }

    /**
     * Needs articles already set by onArticlesLoaded. Adds one more page to the held list; for
     * example, after pages 1 and 2 have loaded, page is 3 and the next load-more asks for page 3.
     */
    @Override
    public void onLoadMoreSuccess(List<Article> articles) {
        this.articles.addAll(articles);
        adapter.notifyDataSetChanged();
        page += 1;
    }

    @Override
    public void onLoadMoreFailure(IflyException e) {
    }

    @Override
    public void onLoadMoreFinish() {
        listView.setLoadingMore(false);
    }

    /**
     * Tells the list that no more pages exist so it stops triggering load-more; the refresh
     * listener clears this again.
     */
    @Override
    public void onNoMoreData() {
        listView.setIsLoadAll(true);
    }

    /**
     * Retries with the current page, which is the one that failed, because page only advances on
     * success.
     */
    @Override
    public void trackPayment() {
        loader.loadList(String.valueOf(page), "10");
    }
}
