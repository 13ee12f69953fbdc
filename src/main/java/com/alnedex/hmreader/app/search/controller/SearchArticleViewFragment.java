/*
 * Ties the parent fragment's loading to the view lifecycle using its own article list layout.
 * onCreate registers for view-change notification and the local refresh broadcast; onViewCreated
 * fires onViewChanged, which looks up the three views and calls initViews to start loading.
 * onDestroyView drops the view references, and onDestroy unregisters the receiver registered in
 * onCreate.
 */
package com.alnedex.hmreader.app.search.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the article list views and listens for article list refresh broadcasts.
 */
public final class SearchArticleViewFragment extends com.alnedex.hmreader.app.search.controller.SearchArticleFragment implements HasViews, OnViewChangedListener
{

    private View contentView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed while init_ runs so registerOnViewChangedListener
        // attaches to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // refreshFilter already holds the refresh action here because init_ added it earlier in
        // this method.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver_, refreshFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups only succeed
        // while the content view exists.
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it makes one; otherwise the article list layout is
        // inflated.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_search_article_list, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes the parent's null checks skip view updates for presenter callbacks
        // that arrive after the view is gone.
        contentView = null;
        articleListView = null;
        refreshLayout = null;
        emptyView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readKeywordArg();
        refreshFilter.addAction("com.iflytek.ggread.action_REFRESH_ARTICLE_LIST");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        articleListView = ((AutoLoadMoreListView) hasViews.findViewById(R.id.article_list));
        refreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayout));
        emptyView = ((TextView) hasViews.findViewById(R.id.no_search_article));
        initViews();
    }

    /**
     * keyword is only set when the argument exists; otherwise it keeps its current value.
     */
    private void readKeywordArg() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("keyword")) {
                this.keyword = args.getString("keyword");
            }
        }
    }


    /**
     * Field initializers run at construction, so the filter and receiver both exist before
     * onCreate uses them.
     */
    private final IntentFilter refreshFilter = new IntentFilter();

    private final BroadcastReceiver refreshReceiver_ = new RefreshArticleReceiver(this);

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver_);
        super.onDestroy();
    }
}
