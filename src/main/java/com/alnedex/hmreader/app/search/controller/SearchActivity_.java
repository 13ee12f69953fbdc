/*
 * Subclass that launches as the search screen and binds SearchActivityBase's views and clicks.
 * onCreate reads the "key" extra, then sets the layout; every setContentView variant notifies the
 * registered listener, and onViewChanged looks up each view, attaches click listeners and finally
 * calls setupViews. Because the keyword is read before the layout is set, setupViews can fill the
 * box and search at once. Replacing the intent reads the keyword again without searching.
 */
package com.alnedex.hmreader.app.search.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

public final class SearchActivity_ extends SearchActivityBase
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // This activity's notifier is current only while init_ and the base onCreate run, so the
        // listener registration in init_ goes to it, and the previous notifier is restored
        // afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, and through it setupViews, at the end of
        // onCreate.
        setContentView(com.alnedex.hmreader.R.layout.activity_search_layout);
    }

    private void init_(Bundle savedInstanceState)
    {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        readKeyFromIntent();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listener so view fields are bound whichever
        // form is used.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews)
    {
        // Each view field is looked up from the new content; the casts require the layout ids to
        // hold these widget types.
        hotKeyContent = (HotKeyLinearLayout)hasViews.findViewById(com.alnedex.hmreader.R.id.hot_key_content_layout);
        historyContent = (com.alnedex.hmreader.common.widget.FlowLayout)hasViews.findViewById(com.alnedex.hmreader.R.id.history_key_content_layout);
        searchEdit = (EditText)hasViews.findViewById(com.alnedex.hmreader.R.id.search_edit);
        hotKeyLayout = (RelativeLayout)hasViews.findViewById(com.alnedex.hmreader.R.id.hot_key_layout);
        historyLayout = (RelativeLayout)hasViews.findViewById(com.alnedex.hmreader.R.id.history_key_layout);
        shelfBookLayout = (RelativeLayout)hasViews.findViewById(com.alnedex.hmreader.R.id.search_shelf_book_layout);
        collectArticleLayout = (RelativeLayout)hasViews.findViewById(com.alnedex.hmreader.R.id.search_collect_article_layout);
        suggestLayout = (RelativeLayout)hasViews.findViewById(com.alnedex.hmreader.R.id.search_suggest_layout);
        shelfBookList = (com.alnedex.hmreader.common.widget.SearchListView)hasViews.findViewById(com.alnedex.hmreader.R.id.search_shelf_book_list);
        collectArticleList = (com.alnedex.hmreader.common.widget.SearchListView)hasViews.findViewById(com.alnedex.hmreader.R.id.search_collect_article_list);
        suggestList = (com.alnedex.hmreader.common.widget.SearchListView)hasViews.findViewById(com.alnedex.hmreader.R.id.search_suggest_list);
        tabLayout = (TabLayout)hasViews.findViewById(com.alnedex.hmreader.R.id.tabLayout);
        viewPager = (ViewPager)hasViews.findViewById(com.alnedex.hmreader.R.id.viewPager);
        View view_clear_btn = hasViews.findViewById(com.alnedex.hmreader.R.id.clear_btn);
        View view_btn_back = hasViews.findViewById(com.alnedex.hmreader.R.id.btn_back);
        View view_search_book_more = hasViews.findViewById(com.alnedex.hmreader.R.id.search_book_more);
        View view_search_article_more = hasViews.findViewById(com.alnedex.hmreader.R.id.search_article_more);
        View view_btn_refresh = hasViews.findViewById(com.alnedex.hmreader.R.id.btn_refresh);
        View view_btn_history_refresh = hasViews.findViewById(com.alnedex.hmreader.R.id.btn_history_refresh);
        View view_btn_submit = hasViews.findViewById(com.alnedex.hmreader.R.id.btn_submit);
        // A click listener is attached only when its view exists in the layout.
        if (view_clear_btn != null)
        {
            view_clear_btn.setOnClickListener(new FirstActionClickListener(this));
        }
        if (view_btn_back != null)
        {
            view_btn_back.setOnClickListener(new SecondActionClickListener(this));
        }
        if (view_search_book_more != null)
        {
            view_search_book_more.setOnClickListener(new ThirdActionClickListener(this));
        }
        if (view_search_article_more != null)
        {
            view_search_article_more.setOnClickListener(new FourthActionClickListener(this));
        }
        if (view_btn_refresh != null)
        {
            view_btn_refresh.setOnClickListener(new FifthActionClickListener(this));
        }
        if (view_btn_history_refresh != null)
        {
            view_btn_history_refresh.setOnClickListener(new SixthActionClickListener(this));
        }
        if (view_btn_submit != null)
        {
            view_btn_submit.setOnClickListener(new SeventhActionClickListener(this));
        }
        // Runs last because setupViews uses all the view fields bound above.
        setupViews();
    }

    /**
     * The keyword is overwritten only when the extras hold "key", so an intent without it keeps
     * the earlier keyword.
     */
    private void readKeyFromIntent()
    {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey("key"))
        {
            keyword = extras_.getString("key");
        }
    }

    @Override
    public void setIntent(Intent newIntent)
    {
        // A replaced intent updates the keyword but does not repeat the search.
        super.setIntent(newIntent);
        readKeyFromIntent();
    }
}
