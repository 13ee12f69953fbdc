/*
 * Concrete fragment that supplies the lifecycle wiring for ConsumeRecordFragment2. onCreate reads
 * the "type" argument and registers for view notifications, and onCreateView inflates the record
 * layout. onViewCreated then fires the notifier, so onViewChanged binds the list, refresh and
 * loading views and calls loadRecords. This order matters, because loadRecords needs both
 * recordType and the bound views.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConsumeRecordFragmentImpl extends ConsumeRecordFragment2 implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is installed only while injectArguments runs, so the registration
        // lands on this fragment's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.injectArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups return null until onCreateView has run, and again after onDestroyView.
        return (this.contentView_ == null) ? null : this.contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the superclass is used if there is one; the record layout is inflated only
        // when none was returned.
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_migu_record, container, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references makes the null checks in the superclass skip their work
        // while no view exists.
        this.contentView_ = null;
        this.recordList = null;
        this.refreshLayout = null;
        this.loadingLayout = null;
    }

    private void injectArguments(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readTypeArgument();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.recordList = (AutoLoadMoreListView) hasViews.findViewById(R.id.record_list);
        this.refreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayout);
        this.loadingLayout = (LinearLayout) hasViews.findViewById(R.id.loading_layout);
        this.loadRecords();
    }

    private void readTypeArgument() {
        Bundle args = this.getArguments();
        // Without arguments or a "type" key, recordType keeps its default of 0.
        if (args != null) {
            if (args.containsKey("type")) {
                this.recordType = args.getInt("type");
            }
        }
    }
}
