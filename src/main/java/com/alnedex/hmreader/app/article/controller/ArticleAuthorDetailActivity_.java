/*
 * Sets up the author detail screen. Before the superclass's onCreate runs, it reads the author id
 * from the launching intent and registers two local broadcast receivers. It then inflates the
 * layout, and that setContentView call fires injector_, so onViewChanged looks up the views,
 * attaches the click listeners and calls initViews. The receivers stay registered from onCreate
 * until onDestroy removes them, and setIntent re-reads the author id when the intent is replaced.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.ArticleViewPager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticleAuthorDetailActivity_ extends AuthorDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * This activity is registered on its own notifier in setUpReceivers, and every setContentView
     * overload fires it, so any later call rebinds all view fields and runs initViews again.
     */
    private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();

    /**
     * Each filter is final and paired with the receiver declared after it, so the same receiver
     * object is registered in setUpReceivers and unregistered in onDestroy.
     */
    private final IntentFilter authorArticleFilter = new IntentFilter();

    private final BroadcastReceiver authorArticleReceiver = new ArticleNumReceiver(this);

    private final IntentFilter authorBookFilter = new IntentFilter();

    private final BroadcastReceiver authorBookReceiver = new BookNumReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change notifications to this activity while the superclass is created.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(injector_);
        // This runs while injector_ is the current notifier, so the static listener registration
        // attaches to this activity's notifier. It also fills authorId before super.onCreate, so
        // the superclass sees the value from the intent.
        setUpReceivers(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before, so view changes elsewhere are no longer
        // routed here.
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // The view fields are set only once this call returns, because inflating fires injector_
        // and thus onViewChanged.
        setContentView(R.layout.activity_article_author_detail);
    }

    private void setUpReceivers(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readAuthorIdExtra();
        authorArticleFilter.addAction("com.iflytek.ggread.action_AUTHOR_ARTICLE_NUM_CALLBACK");
        authorBookFilter.addAction("com.iflytek.ggread.action_AUTHOR_BOOK_NUM_CALLBACK");
        // These receivers are registered with the in-process LocalBroadcastManager, so only
        // broadcasts sent through that manager reach them.
        LocalBroadcastManager.getInstance(this).registerReceiver(authorArticleReceiver, authorArticleFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(authorBookReceiver, authorBookFilter);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after the superclass has installed the content, so the lookups in
        // onViewChanged find the new views.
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
        // A lookup returns null when the layout lacks that id, and the field still takes the null.
        // A cast throws ClassCastException if the id belongs to a view of another type.
        tabLayout = ((TabLayout) finder.findViewById(R.id.tabLayout));
        viewPager = ((ArticleViewPager) finder.findViewById(R.id.viewPager));
        collapsedTitleLayout = ((RelativeLayout) finder.findViewById(R.id.edit_layout));
        avatarView = ((SimpleDraweeView) finder.findViewById(R.id.author_cover_iv));
        nameText = ((TextView) finder.findViewById(R.id.author_name));
        viewsText = ((TextView) finder.findViewById(R.id.author_order_num));
        summaryText = ((TextView) finder.findViewById(R.id.author_description));
        appBarLayout = ((AppBarLayout) finder.findViewById(R.id.appBar_Layout));
        backgroundView = ((SimpleDraweeView) finder.findViewById(R.id.bg_iv));
        collapsingToolbar = ((CollapsingToolbarLayout) finder.findViewById(R.id.collaps_tool_bar_layout));
        playButton = ((ImageView) finder.findViewById(R.id.btn_share));
        View view_btn_back = finder.findViewById(R.id.btn_back);
        View view_btn_quick = finder.findViewById(R.id.btn_quick);
        // Each listener is attached only when its view exists, so a missing button is skipped
        // instead of throwing.
        if (view_btn_back != null) {
            view_btn_back.setOnClickListener(new AuthorDetailFirstClickListener(this));
        }
        if (playButton != null) {
            playButton.setOnClickListener(new AuthorDetailSecondClickListener(this));
        }
        if (view_btn_quick != null) {
            view_btn_quick.setOnClickListener(new AuthorDetailThirdClickListener(this));
        }
        // Called last so that initViews sees every field and listener already in place.
        initViews();
    }

    private void readAuthorIdExtra() {
        Bundle extras = getIntent().getExtras();
        // With no extras, or no authorId key, authorId keeps its previous value rather than being
        // cleared.
        if (extras != null) {
            if (extras.containsKey("authorId")) {
                authorId = extras.getString("authorId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // This runs after the superclass stores the new intent, because readAuthorIdExtra reads
        // through getIntent().
        readAuthorIdExtra();
    }

    @Override
    public void onDestroy() {
        // Both receivers are unregistered before super.onDestroy, using the same objects
        // registered in setUpReceivers.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authorArticleReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authorBookReceiver);
        super.onDestroy();
    }
}
