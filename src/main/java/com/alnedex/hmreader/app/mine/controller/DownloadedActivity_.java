/*
 * Extends DownloadedActivity by reading an AudioDownloadRecord from the launching intent and
 * refreshing the title once content is set. The record is read before the superclass onCreate, so
 * the superclass can already use it. setContentView then fires the notifier, and onViewChanged
 * only calls refreshTitle. setIntent reads the extras again, so a later intent carrying a record
 * replaces it.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadedActivity_ extends DownloadedActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Use this activity's notifier while the superclass initializes, then restore the previous one
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Reading the record before super.onCreate means the record field is already filled when
        // the superclass initializes.
        bindInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.activity_downloaded);
    }

    private void bindInjections(Bundle bundle)
    {
        loadRecordFromIntent();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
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

    private void loadRecordFromIntent()
    {
        Bundle bundle = getIntent().getExtras();
        // With no extras, or no "record" key, the field keeps whatever value it had; it is not
        // cleared, so a new intent without a record leaves the earlier one in place.
        if (bundle != null && bundle.containsKey("record"))
        {
            // The cast throws ClassCastException if a Parcelable of another type is stored under
            // "record".
            record = (AudioDownloadRecord)bundle.getParcelable("record");
        }
    }

    @Override
    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        // This method does not call refreshTitle itself, so a replaced record only changes the
        // field.
        loadRecordFromIntent();
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // No views are looked up here; the title is refreshed after each setContentView variant.
        refreshTitle();
    }
}
