/*
 * Wires the audio catalog screen onto its base activity through the AndroidAnnotations view
 * notifier. onCreate reads the book and site id from the launch intent, lets the base class
 * create, and then sets the layout, which triggers onViewChanged to bind the cover and chapter
 * list and call initView. The lifecycleHelper notifier is the current one only around injectExtras
 * and super.onCreate, so listeners registered in that window, this activity included, hear about
 * content view changes. setIntent reloads the extras so a later intent refreshes the same fields.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;

public final class BookAudioCatalogActivity_ extends AudioCatalogBaseActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, kept so it can be put back
        // once super.onCreate returns.
        org.androidannotations.api.view.OnViewChangedNotifier previousViaLifecycleHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        // Extras are read before super.onCreate, so book and siteId are already set when the base
        // class creates.
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViaLifecycleHelper);
        // Runs after the old notifier is restored; the override below still notifies
        // lifecycleHelper, and that is what triggers onViewChanged.
        setContentView(R.layout.activity_book_audio_catalog);
    }

    private void injectExtras(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        loadExtras();
    }

    /**
     * Each overload notifies only after super has set the content, so onViewChanged runs once per
     * layout change, rebinding the views and calling initView again each time.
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
        this.coverView = (SimpleDraweeView) hasViews.findViewById(R.id.background);
        this.chapterList = (ListView) hasViews.findViewById(android.R.id.list);
        // findViewById gives null when the layout has no list with that id, so the listener is
        // attached only when the list exists.
        if (this.chapterList != null) {
            this.chapterList.setOnItemClickListener(new ChapterItemClickListener(this));
        }
        initView();
    }

    /**
     * A field is set only when its key is present; null extras or a missing key leave the earlier
     * value, so a new intent carrying only "siteid" keeps the old book.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("book")) {
                this.book = (Book) extras_.getParcelable("book");
            }
            if (extras_.containsKey("siteid")) {
                this.siteId = extras_.getString("siteid");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent runs first so getIntent inside loadExtras returns the new intent.
        super.setIntent(newIntent);
        loadExtras();
    }
}
