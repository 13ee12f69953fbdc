/*
 * Extends RechargeActivity by reading the payment type and recharge source from the intent and
 * calling initViews once content is set. The extras are read before the superclass onCreate.
 * setContentView then fires this activity's notifier so onViewChanged runs, though no views are
 * looked up there. setIntent reads the extras again when the intent is replaced.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RechargeWebViewActivity_ extends RechargeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Use this activity's notifier while the superclass initializes, then restore the previous one
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // readExtras runs before super.onCreate, so payType and rechargeSource are filled when the
        // superclass initializes.
        bindInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.activity_recharge_webview);
    }

    private void bindInjections(Bundle bundle)
    {
        readExtras();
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

    private void readExtras()
    {
        Bundle bundle = getIntent().getExtras();
        // Each key is checked separately: an intent carrying only "pay_type" leaves rechargeSource
        // at its earlier value, and the reverse.
        if (bundle != null)
        {
            if (bundle.containsKey("pay_type"))
            {
                payType = bundle.getString("pay_type");
            }
            if (bundle.containsKey("statistics"))
            {
                // The "statistics" extra is stored in rechargeSource.
                rechargeSource = bundle.getString("statistics");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        // Only the fields change here; initViews is not called again.
        readExtras();
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Runs after each setContentView variant; no view fields are bound in this class.
        initViews();
    }
}
