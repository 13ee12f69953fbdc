/*
 * Extends RecommendListenBookActivity using the AndroidAnnotations view-notification pattern.
 * During onCreate it registers itself for view-change callbacks and then inflates the
 * recommend-listen layout. Each setContentView overload notifies the helper, so onViewChanged runs
 * and wires the back button to a RecommendListenBookBackClickListener.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendListenBookActivity_
    extends RecommendListenBookActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in injectDependencies attach
        // to annotationHelper. The previous notifier is restored after super.onCreate, so other
        // instances keep their own.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // The layout is set after the swap is undone, and the setContentView override then fires
        // onViewChanged through annotationHelper.
        setContentView(R.layout.activity_recommend_listen);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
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
        View backView = hasViews.findViewById(R.id.btn_back);
        // If the layout has no btn_back view, no click handler is set.
        if (backView!= null) {
            backView.setOnClickListener(new RecommendListenBookBackClickListener(this));
        }
    }

}
