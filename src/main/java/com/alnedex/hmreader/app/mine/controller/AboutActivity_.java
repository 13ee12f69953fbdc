/*
 * Injects views and click handlers into the about screen once a layout is set. onCreate puts this
 * activity's own notifier in place while super.onCreate runs, so the listener registered in
 * initInjector attaches to that notifier. It then restores the previous notifier and sets the
 * layout. Each setContentView overload fires the notifier, which calls back into onViewChanged.
 * That method fills the inherited view fields, wires listeners to the views it finds and ends with
 * trackPayment.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_ extends AboutActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before; restoring it afterwards
        // means only registrations made during this onCreate, including the superclass's, go to
        // viewInjector.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Runs after the notifier is restored; the overridden setContentView below then triggers
        // onViewChanged with the inflated views.
        setContentView(R.layout.activity_about);
    }

    private void initInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification must follow super.setContentView, because findViewById in onViewChanged
        // only sees views once the layout is attached.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null when the layout lacks that id, so a field may stay null; the
        // null checks below only keep listener wiring from failing.
        this.versionText = ((TextView) hasViews.findViewById(R.id.appVersion));
        this.updateText = ((TextView) hasViews.findViewById(R.id.check_update_notification));
        this.updateArrow = ((TextView) hasViews.findViewById(R.id.update_flag));
        this.qqText = ((TextView) hasViews.findViewById(R.id.contact_information));
        this.phoneText = ((TextView) hasViews.findViewById(R.id.contact_phone_information));
        this.updateLayout = ((LinearLayout) hasViews.findViewById(R.id.check_update_view));
        this.qqLayout = ((RelativeLayout) hasViews.findViewById(R.id.show_contact_qq));
        this.phoneLayout = ((RelativeLayout) hasViews.findViewById(R.id.show_contact_phone));
        this.qqDivider = hasViews.findViewById(R.id.halving_line_1);
        this.phoneDivider = hasViews.findViewById(R.id.halving_line_2);
        // The declaration and logo views are kept as locals because they only need a listener, not
        // a field.
        View view_right_declaration = hasViews.findViewById(R.id.right_declaration);
        View view_llread_logo = hasViews.findViewById(R.id.llread_logo);
        if (updateLayout != null) {
            updateLayout.setOnClickListener(new AboutClickListener(this));
        }
        if (qqLayout != null) {
            qqLayout.setOnClickListener(new SinaWeiboClickListener(this));
        }
        if (phoneLayout != null) {
            phoneLayout.setOnClickListener(new AboutClickListener2(this));
        }
        if (view_right_declaration != null) {
            view_right_declaration.setOnClickListener(new AboutEntryClickListener(this));
        }
        if (view_llread_logo != null) {
            // The logo reacts to a long press rather than a tap.
            view_llread_logo.setOnLongClickListener(new AboutLongClickListener(this));
        }
        // Runs on every view change, so it repeats if setContentView is called more than once.
        trackPayment();
    }
}
