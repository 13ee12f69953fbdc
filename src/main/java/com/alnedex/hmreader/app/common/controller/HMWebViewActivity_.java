/*
 * Concrete WebViewActivity that the launch helpers start. It copies intent extras into the
 * inherited fields, sets the web view layout, and calls loadBrowser once the content view exists.
 * While init_ and super.onCreate run, onCreate puts this instance's notifier in place, so the
 * listener registered in init_ lands on it. Each setContentView override then notifies that
 * notifier, which reaches onViewChanged. Results with request code 20 go to onRechargeResult.
 */
package com.alnedex.hmreader.app.common.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HMWebViewActivity_
    extends WebViewActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier during setup; the previous one is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // By this point the extras are injected, and the setContentView override notifies
        // onViewChangedNotifier_, which triggers loadBrowser with those values.
        setContentView(R.layout.activity_webview);
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    private void injectExtras_() {

        // No extras, or a missing key, leaves the matching field unchanged: null on first launch,
        // or the earlier value after a later setIntent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("title")) {
                this.title = extras_.getString("title");
            }
            if (extras_.containsKey("url")) {
                this.url = extras_.getString("url");
            }
            if (extras_.containsKey("statistics")) {
                this.statistics = extras_.getString("statistics");
            }
            if (extras_.containsKey("id")) {
                this.pageId = extras_.getString("id");
            }
        }

    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 20 is the request code startWebViewForResult uses.
            case 20:
                onRechargeResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadBrowser();
    }
}
