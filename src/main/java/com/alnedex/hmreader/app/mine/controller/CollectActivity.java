/*
 * Lists locally loaded articles in a ListView. ArticlePresenter does the loading and reports back
 * through the CollectView methods here. The adapter exists only after showArticles gets a
 * non-empty list, so every refresh path checks it for null first. The presenter is assigned only
 * in initPresenter, which must run before trackPayment or onPresenterRefresh, because both call
 * it.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.mine.ui.ArticleListAdapter;
import com.alnedex.hmreader.app.mine.presenter.ArticlePresenter;
import com.alnedex.hmreader.app.mine.view.CollectView;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.PlayableFragment;

import java.util.Collections;
import java.util.List;

public class CollectActivity extends BaseActivity implements CollectView, PlayableFragment {

    ListView listView;
    ArticleListAdapter adapter;

    ArticlePresenter presenter;

    /**
     * Starts CollectActivity_ rather than this class, and the intent carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CollectActivity_.class);
        context.startActivity(intent);
    }

    /**
     * Starts the first load at once, then registers this activity as the reload listener through
     * its PlayableFragment side.
     */
    public void initPresenter(){
        presenter = new ArticlePresenter(this);
        presenter.loadLocalArticles();
        setReloadListener((PlayableFragment) this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_message, menu);
        menu.findItem(R.id.message_clear).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Called by AdapterRefreshReceiver, and does nothing until a non-empty list has built the
     * adapter.
     */
    public void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the clear item even when no adapter exists yet, so the event is
        // consumed either way.
        if (item.getItemId() == R.id.message_clear) {
            if (adapter != null) {
                adapter.clear();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onLoadStart3() {
        showLoadingView();
    }

    @Override
    public void showArticles(List<Article> articles) {
        // A null or empty list keeps any earlier adapter. Otherwise the presenter's own list is
        // reversed in place and a new adapter replaces the old one.
        if (articles != null && articles.size() > 0) {
            Collections.reverse(articles);
            adapter = new ArticleListAdapter(this, articles, R.layout.activity_collect_list_item);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void trackPayment() {
        presenter.loadLocalArticles();
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyView() {
        showEmptyPage(R.drawable.empty_favorite, R.string.empty_message);
    }

    @Override
    public void onRetry() {
        hideLoadingView();
    }

    @Override
    public void onLoadError() {
        showErrorView();
    }

    public void onPresenterRefresh() {
        presenter.loadLocalArticles();
    }
}
