/*
 * Sets up the play list screen. Before the superclass's onCreate runs, it reads the current
 * article and the article list from the intent and registers two local broadcast receivers. The
 * first receiver listens for a next-article action; the second listens for three player-state
 * actions that share one filter. Inflating the layout fires injector_, so onViewChanged binds the
 * cover and the list, attaches the item click listener and calls setupContent. onDestroy
 * unregisters both receivers.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticlePlayListActivity_ extends ArticlePlayListBaseActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();

    private final IntentFilter playlistFilter = new IntentFilter();

    /**
     * This receiver is paired with playlistFilter, which gets exactly one action in
     * setUpReceivers.
     */
    private final BroadcastReceiver nextArticleReceiver = new PlayListArticleReceiver(this);

    private final IntentFilter playerStateFilter = new IntentFilter();

    /**
     * One receiver covers all three actions added to playerStateFilter, so it is called for start,
     * pause and complete alike.
     */
    private final BroadcastReceiver playerStateReceiver = new PlayListRefreshReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change notifications to this activity while the superclass is created.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(injector_);
        // This runs while injector_ is current, so the listener registration attaches here. The
        // article fields are filled before super.onCreate reads them.
        setUpReceivers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        setContentView(R.layout.activity_article_play_list);
    }

    private void setUpReceivers(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArticleExtras();
        // IntentFilter matches actions by exact string, so each sender must broadcast the
        // identical text.
        playlistFilter.addAction("com.alnedex.hmread.NEXT_ARTICLE");
        playerStateFilter.addAction("com.alnedex.hmread.PLAYER_START");
        playerStateFilter.addAction("com.alnedex.hmread.PLAYER_PAUSE");
        playerStateFilter.addAction("com.alnedex.hmread.PLAYER_COMPLETE");
        // The receivers are registered with the in-process LocalBroadcastManager, so only local
        // broadcasts reach them.
        LocalBroadcastManager.getInstance(this).registerReceiver(nextArticleReceiver, playlistFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(playerStateReceiver, playerStateFilter);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        coverView = ((SimpleDraweeView) finder.findViewById(R.id.background));
        // The list uses the framework's list id rather than an app id. If it is absent, playList
        // is null and no item listener is attached.
        playList = ((ListView) finder.findViewById(android.R.id.list));
        if (playList != null) {
            playList.setOnItemClickListener(new PlayListItemClickListener(this));
        }
        // Runs after the list and its listener are bound, and again on any later setContentView
        // call.
        setupContent();
    }

    private void readArticleExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras, or a missing key, the corresponding field keeps its previous value.
        if (extras != null) {
            if (extras.containsKey("article")) {
                article = (Article) extras.getParcelable("article");
            }
            if (extras.containsKey("articles")) {
                articles = extras.getParcelableArrayList("articles");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras after the superclass stores the new intent, because
        // readArticleExtras goes through getIntent().
        readArticleExtras();
    }

    @Override
    public void onDestroy() {
        // Both receivers are unregistered before super.onDestroy, using the same objects
        // registered in setUpReceivers.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(nextArticleReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerStateReceiver);
        super.onDestroy();
    }
}
