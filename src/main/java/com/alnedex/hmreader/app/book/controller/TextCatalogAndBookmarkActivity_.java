/*
 * Extends TextCatalogActivity using the AndroidAnnotations view-notification pattern. During
 * onCreate it reads book, from and site.id from the intent extras and registers for view changes,
 * then inflates the catalog-and-bookmark layout. Each setContentView overload notifies the helper,
 * and onViewChanged binds the tab layout and view pager, sets the back button listener and calls
 * initViews. setIntent re-reads the extras so a new intent updates those fields.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TextCatalogAndBookmarkActivity_
    extends TextCatalogActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        // Extras are read inside injectDependencies, before super.onCreate, so book, from and
        // siteId are already set when the superclass's onCreate runs.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        setContentView(R.layout.fragment_text_catalog_and_bookmark);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = (TabLayout) hasViews.findViewById(R.id.tabs);
        viewPager = (ViewPager) hasViews.findViewById(R.id.viewPager);
        View view_ = hasViews.findViewById(R.id.btn_back);
        if (view_ != null) {
            view_.setOnClickListener(new TextCatalogBackListener(this));
        }
        // initViews is called after tabLayout and viewPager are assigned; either one is null if
        // the layout lacks its id.
        initViews();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each field changes only when its key is present. A missing key keeps the previous
            // value, which matters when setIntent re-reads a newer intent.
            if (extras.containsKey("book"))
                book = (Book) extras.getParcelable("book");
            if (extras.containsKey("from")) {
                from = extras.getString("from");
            }
            if (extras.containsKey("site.id")) {
                siteId = extras.getString("site.id");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

}
