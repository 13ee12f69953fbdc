/*
 * Extends FeedbackWeChatActivity by binding its bottom bar and click handler once the layout is
 * set. onCreate makes this instance's notifier current so the listener registration lands on it,
 * restores the previous notifier after super.onCreate, then sets the content view. Each
 * setContentView overload fires the notifier, which calls onViewChanged. onViewChanged binds the
 * bar, attaches the listener and runs trackPayment.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnedex.hmreader.R;

public final class WeChatFeedbackActivity_ extends FeedbackWeChatActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org
                .androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This must run between the two replaceNotifier calls, since registration targets
        // whichever notifier is current.
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding happens here, after the old notifier is restored, because the overrides below
        // notify this instance's own notifier.
        setContentView(R.layout.activity_wx_feedback);
    }

    private void registerNotifier(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The bar is looked up by layout_feedback and is null if the layout lacks that id. In that
        // case no click listener is set.
        bottomBar = (LinearLayout) hasViews.findViewById(R.id.layout_feedback);
        if (bottomBar != null) {
            bottomBar.setOnClickListener(new WeChatFeedbackClickListener(this));
        }
        // This is called after binding, so trackPayment sees bottomBar already assigned when the
        // view exists.
        trackPayment();
    }

}
