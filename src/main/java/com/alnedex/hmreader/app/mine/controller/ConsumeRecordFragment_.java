/*
 * Adds view handling to ConsumeRecordFragment. It inflates fragment_consume_record unless the
 * superclass supplies a view, binds listView and refreshLayout once the view is created, and then
 * calls initViews. During onCreate its own notifier is made current so this fragment's listener
 * registration lands on it; the previous notifier is restored afterwards. findViewById works only
 * while rootView_ is set, and onDestroyView clears the root and the bound fields together.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;

public final class ConsumeRecordFragment_ extends ConsumeRecordFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private View rootView_;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView_ is only set
        // in between.
        return (rootView_ == null) ? null : rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A non-null view from the superclass is kept. Otherwise the layout is inflated without
        // being attached to container.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_consume_record, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        // Clearing the bound fields lets the null checks in ConsumeRecordFragment skip work when
        // load results arrive after the view is gone.
        listView = null;
        refreshLayout = null;
    }

    private void registerNotifier(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires after super so the view hierarchy is complete. It leads to onViewChanged, and
        // so to initViews, each time a view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        listView = (AutoLoadMoreListView) hasViews.findViewById(R.id.record_list);
        refreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayout);
        initViews();
    }

}
