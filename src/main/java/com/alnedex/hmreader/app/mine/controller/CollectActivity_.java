/*
 * Adds view injection and two local broadcast listeners to the collection screen. initInjector
 * registers the activity on its notifier and registers both receivers before super.onCreate.
 * Setting the layout fires onViewChanged, which assigns the list view and starts the presenter.
 * onDestroy unregisters both receivers before the superclass tears down.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectActivity_ extends CollectActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final IntentFilter refreshFilter = new IntentFilter();
    /**
     * Listens for the article-list refresh action.
     */
    private final BroadcastReceiver refreshReceiver = new AdapterRefreshReceiver(this);
    private final IntentFilter stateFilter = new IntentFilter();
    /**
     * Listens for the state-changed and next-article actions held in stateFilter.
     */
    private final BroadcastReceiver stateReceiver = new ListRefreshReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        setContentView(R.layout.activity_collect);
    }

    private void initInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.refreshFilter.addAction("com.iflytek.ggread.action_REFRESH_ARTICLE_LIST");
        // Both actions go into one filter, so stateReceiver is called for either one.
        this.stateFilter.addAction("action.state.changed");
        this.stateFilter.addAction("action.next.article");
        // Each receiver is registered with its own filter, so refresh intents never reach
        // stateReceiver and state intents never reach refreshReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.refreshReceiver, this.refreshFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.stateReceiver, this.stateFilter);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = ((ListView) hasViews.findViewById(R.id.collectList));
        // Must follow the listView assignment so the presenter gets the list view.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // Both registrations made in initInjector are undone here; leaving either would keep this
        // activity reachable through the manager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.refreshReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.stateReceiver);
        super.onDestroy();
    }

}
