/*
 * Finished form of the downloaded-records list: it wires view lookup, the list's item clicks and a
 * local broadcast receiver around the lifecycle of DownloadListFragment. onCreate registers this
 * fragment on its own OnViewChangedNotifier and listens for download-complete broadcasts.
 * onViewCreated then fires onViewChanged, which fills listView, editBar and deleteBar from the
 * inflated layout. onDestroyView drops those view references, and onDestroy unregisters the
 * receiver.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnnotatedDownloadFragment extends DownloadListFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier iflyViewNotifier = new OnViewChangedNotifier();

    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the listener registration inside
        // configureFilter lands on it; the previous notifier is restored at the end of onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.iflyViewNotifier);
        this.configureFilter(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so reload can run on a download-complete
        // broadcast even while the view is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.downloadReceiver, this.filter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Returns null between onDestroyView and the next onCreateView, so lookups in
        // onViewChanged must tolerate null views.
        return this.contentView == null?null:this.contentView.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the download layout when the superclass supplies no view.
        if(this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.fragment_download, container, false);
        }
        return this.contentView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.contentView = null;
        this.listView = null;
        this.editBar = null;
        this.deleteBar = null;
    }

    /**
     * Field initializers run at construction, so both objects exist before onCreate uses them.
     */
    private final IntentFilter filter = new IntentFilter();
    private final BroadcastReceiver downloadReceiver = new RecordsChangedReceiver(this);

    private void configureFilter(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        String action = "com.alnedex.hmread.ACTION_DOWNLOAD_COMPLETE";
        this.filter.addAction(action);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.iflyViewNotifier.notifyViewChanged(this);
    }

    /**
     * Any missing view stays null; hideBars and the list check below handle that.
     */
    public void onViewChanged(HasViews iflyHasViews) {
        this.listView = (ListView)iflyHasViews.findViewById(android.R.id.list);
        this.editBar = iflyHasViews.findViewById(R.id.bar_clear_edit);
        this.deleteBar = iflyHasViews.findViewById(R.id.bar_delete);
        if(this.listView != null) {
            this.listView.setOnItemClickListener(new RecordItemClickListener(this));
        }
        this.hideBars();
    }

    public void onDestroy() {
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.downloadReceiver);
        super.onDestroy();
    }

}
