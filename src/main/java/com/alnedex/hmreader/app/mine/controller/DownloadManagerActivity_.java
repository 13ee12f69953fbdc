/*
 * Extends DownloadManagerActivity with view binding and a receiver for download audio-length
 * broadcasts. While this activity's own notifier is installed, onCreate registers this activity as
 * its listener and registers the receiver with LocalBroadcastManager. It then runs the superclass
 * onCreate and restores the previous notifier. The final setContentView inflates the layout and
 * fires the notifier, so onViewChanged finds the tab layout, pager and capacity text and calls
 * setupPager. The receiver stays registered from onCreate until onDestroy.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadManagerActivity_ extends DownloadManagerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The filter and receiver are fields rather than locals because onDestroy must unregister the
     * same receiver instance that onCreate registered.
     */
    private final IntentFilter receiverFilter = new IntentFilter();
    private final BroadcastReceiver downloadReceiver = new AudioLengthReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Use this activity's notifier while the superclass initializes, then restore the previous one
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This must run while onViewChangedNotifier_ is installed, because
        // registerOnViewChangedListener is static and attaches to whichever notifier is current at
        // that moment.
        bindAndRegisterReceiver(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Inflating after the old notifier is restored still reaches onViewChanged, because the
        // overridden setContentView calls this activity's own notifier directly.
        setContentView(R.layout.activity_download_manager);
    }

    private void bindAndRegisterReceiver(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        receiverFilter.addAction("com.alnedex.hmread.ACTION_DOWNLOAD_AUDIO_LENGTH");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, receiverFilter);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // The notifier fires only after the superclass has inflated, so findViewById in
        // onViewChanged sees the new content; a second setContentView call rebinds the fields and
        // runs setupPager again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        tabLayout = (TabLayout)hasviews.findViewById(R.id.tabLayout);
        viewPager = (ViewPager)hasviews.findViewById(R.id.viewPager);
        storageText = (TextView)hasviews.findViewById(R.id.capacity);
        // setupPager runs after all three fields are assigned; a field is null if the layout has
        // no view with that id.
        setupPager();
    }

    @Override
    public void onDestroy()
    {
        // Unregistering before super.onDestroy keeps broadcasts from reaching the receiver while
        // the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }
}
