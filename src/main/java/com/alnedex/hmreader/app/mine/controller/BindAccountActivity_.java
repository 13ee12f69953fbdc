/*
 * Binds the account-binding screen to view injection. Registration on this activity's notifier
 * happens inside onCreate, then the bind-account layout is set. Every setContentView overload
 * notifies, so onViewChanged fills the phone, third-party platform and account-name views,
 * attaches one click listener and calls trackPayment.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindAccountActivity_ extends BindAccountActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate so only this screen's
        // registration lands on viewInjector.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        setContentView(R.layout.activity_bind_account);
    }

    private void initInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notify only after the layout is in place, or the lookups in onViewChanged would find
        // nothing.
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
        // Each field is null when its id is missing from the current layout; callers in the
        // superclass must tolerate that.
        this.rootLayout = ((RelativeLayout) hasViews.findViewById(R.id.layout_bind_phone_number));
        this.thirdPartyBar = ((LinearLayout) hasViews.findViewById(R.id.layout_third_party_login));
        this.phoneText = ((TextView) hasViews.findViewById(R.id.bind_phone_number));
        this.platformIcon = ((ImageView) hasViews.findViewById(R.id.third_party_login_tag));
        this.platformLabel = ((TextView) hasViews.findViewById(R.id.third_party_login_platform_name));
        this.accountNameText = ((TextView) hasViews.findViewById(R.id.third_party_login_user_name));
        // Only the phone-number row is clickable here; the third-party bar, icon and labels are
        // display-only from this class's side.
        if (rootLayout != null) {
            rootLayout.setOnClickListener(new BindAccountClickListener(this));
        }
        // Called on each view change, after all fields are assigned.
        trackPayment();
    }

}
