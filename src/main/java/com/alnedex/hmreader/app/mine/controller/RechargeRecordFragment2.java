/*
 * Adds view binding to the recharge record fragment through the AndroidAnnotations notifier: the
 * fragment registers itself in onCreate and keeps its root view. Once the view exists it binds the
 * record list and swipe refresh layout and loads records, and it drops these references when the
 * view is destroyed.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RechargeRecordFragment2 extends RechargeRecordFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private View contentView;

    @Override
    public void onCreate(Bundle bundle) {
        // Swaps in this fragment's notifier so the registration in initAnnotations lands on it,
        // then restores the previous one for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        initAnnotations(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups search only this fragment's root, so before onCreateView or after onDestroyView
        // they return null.
        return (contentView == null) ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes priority; the record layout is inflated only when the parent
        // returns null.
        contentView = super.onCreateView(layoutInflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = layoutInflater.inflate(R.layout.fragment_recharge_record, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With these cleared, lookups and field reads see null rather than views of a destroyed
        // layout.
        contentView = null;
        recordListView = null;
        refreshLayout = null;
    }

    private void initAnnotations(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        onViewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound before loadRecords runs; an id missing from the layout leaves its field
        // null.
        recordListView = (AutoLoadMoreListView) hasViews.findViewById(R.id.record_list);
        refreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayout);
        loadRecords();
    }
}
