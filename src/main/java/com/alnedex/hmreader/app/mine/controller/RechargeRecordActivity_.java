/*
 * Extends RechargeRecordActivity by binding its tab layout, its view pager and the
 * layout_recharge_tab container, then calling initView. onCreate registers this activity as the
 * listener of its own notifier around the superclass onCreate. The setContentView that follows
 * inflates activity_recharge_record and fires the notifier, which triggers onViewChanged. No
 * intent extras are read.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RechargeRecordActivity_ extends RechargeRecordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Use this activity's notifier while the superclass initializes, then restore the previous one
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must happen while this activity's notifier is installed, before it is
        // swapped back.
        bindInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.activity_recharge_record);
    }

    private void bindInjections(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // The notifier fires after inflation in every setContentView variant, so a later content
        // change rebinds the three fields and calls initView again.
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
        // emptyLayout is bound to the layout_recharge_tab view.
        emptyLayout = (LinearLayout)hasviews.findViewById(R.id.layout_recharge_tab);
        // initView runs once all three fields are set; a field is null if its id is missing from
        // the layout.
        initView();
    }
}
