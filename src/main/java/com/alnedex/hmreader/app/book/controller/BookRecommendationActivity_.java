/*
 * Sets up the recommendation web page on BookRecommendationWebActivity through the
 * AndroidAnnotations view notifier. onCreate first reads the title, url, statistics tag and
 * BookRecommendation from the intent extras via recycleVelocityTracker. It then runs the base
 * onCreate with lifecycleHelper as the current notifier, restores the previous notifier and sets
 * the layout. That layout change makes onViewChanged bind the fragment container and call
 * showBrowserFragment. setIntent rereads the same extras.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.BookRecommendation;

public final class BookRecommendationActivity_ extends BookRecommendationWebActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is restored after super.onCreate, so only registrations made in
        // between reach lifecycleHelper.
        org.androidannotations.api.view.OnViewChangedNotifier previousViaLifecycleHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        // Extras are loaded before super.onCreate, so pageTitle, pageUrl, statisticsTag and
        // recommendation are already set when the base class creates.
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViaLifecycleHelper);
        setContentView(R.layout.activity_book_recommendation);
    }

    private void injectExtras(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        recycleVelocityTracker();
    }

    /**
     * Each overload notifies after super, so showBrowserFragment runs again whenever the content
     * view is replaced.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // There is no null check here: fragmentContainer is null if the layout lacks
        // R.id.fragment, and showBrowserFragment still runs.
        this.fragmentContainer = (FrameLayout) hasViews.findViewById(R.id.fragment);
        showBrowserFragment();
    }

    /**
     * Only keys that are present overwrite their fields, so a new intent without "url" keeps the
     * old pageUrl, and null extras change nothing.
     */
    private void recycleVelocityTracker() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("title")) {
                this.pageTitle = extras_.getString("title");
            }
            if (extras_.containsKey("url")) {
                this.pageUrl = extras_.getString("url");
            }
            if (extras_.containsKey("statistics")) {
                this.statisticsTag = extras_.getString("statistics");
            }
            if (extras_.containsKey("bookRecommendation")) {
                this.recommendation = (BookRecommendation) extras_.getParcelable("bookRecommendation");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent runs first so getIntent inside recycleVelocityTracker returns the new
        // intent.
        super.setIntent(newIntent);
        recycleVelocityTracker();
    }
}
