/*
 * Builds a settings screen on top of SettingFragment. During creation it makes its own view-change
 * notifier current, registers itself as the listener, and hooks two local broadcast receivers for
 * the login-success and feed-success actions. When setContentView inflates the layout, the
 * notifier calls back onViewChanged. That method looks up the rows, attaches a click listener to
 * each row that exists, and then runs initViews. The receivers registered in onCreate are
 * unregistered in onDestroy, so the two places must stay paired.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.hmreader.R;

public final class SettingActivity_ extends SettingFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * registerListeners adds the login action to this filter before registering the receiver,
     * because the filter decides which broadcasts reach it.
     */
    private final IntentFilter loginIntentFilter = new IntentFilter();

    private final BroadcastReceiver loginBroadcastReceiver = new LoginBroadcastReceiver(this);

    private final IntentFilter feedIntentFilter = new IntentFilter();

    /**
     * The feed-success broadcast is delivered to this receiver, not a logout action.
     */
    private final BroadcastReceiver feedBroadcastReceiver = new LogoutBroadcastReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier becomes the current one so the registration inside registerListeners lands
        // on it. The previous notifier is put back right after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListeners(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the old notifier is restored. The overridden setContentView still
        // notifies this instance's own notifier, and that is what triggers onViewChanged.
        setContentView(R.layout.activity_setting);
    }

    /**
     * Both receivers go through LocalBroadcastManager, so only broadcasts sent within this app's
     * process reach them.
     */
    private void registerListeners(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        loginIntentFilter.addAction("com.iflytek.ggread.action.LOGIN_SUCCESS");
        feedIntentFilter.addAction("com.iflytek.ggread.action.FEED_SUCCESS");
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(
                loginBroadcastReceiver, loginIntentFilter);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(
                feedBroadcastReceiver, feedIntentFilter);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after the super call, so the fields are rebound
        // whenever the content view is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // A lookup returns null when the layout lacks the id, which is why each listener below is
        // attached behind a null check. Fields are not paired with ids by name: accountLayout
        // comes from layout_notification and loginLayout from layout_register.
        accountLayout = (RelativeLayout) hasViews.findViewById(R.id.layout_notification);
        loginLayout = (RelativeLayout) hasViews.findViewById(R.id.layout_register);
        accountTypeText = (TextView) hasViews.findViewById(R.id.registerTv);
        phoneNumberText = (TextView) hasViews.findViewById(R.id.bind_text);
        accountHintText = (TextView) hasViews.findViewById(R.id.bind_arrow);
        notificationStatusText = (TextView) hasViews.findViewById(R.id.notificationTv);
        cacheLayout = (RelativeLayout) hasViews.findViewById(R.id.layout_clear);
        cacheSizeText = (TextView) hasViews.findViewById(R.id.clearTv);
        notificationLayout = (RelativeLayout) hasViews.findViewById(R.id.layout_feedback);
        aboutLayout = (RelativeLayout) hasViews.findViewById(R.id.layout_about);
        logoutLayout = (RelativeLayout) hasViews.findViewById(R.id.layout_change);
        updateBadge = (TextView) hasViews.findViewById(R.id.update_flag);
        debugSeparator = hasViews.findViewById(R.id.debug_sep);
        debugEntry = hasViews.findViewById(R.id.layout_debug);
        if (debugEntry != null) {
            debugEntry.setOnClickListener(new DebugClickListener(this));
        }
        if (accountLayout != null) {
            accountLayout.setOnClickListener(new NotificationSwitchClickListener(this));
        }
        if (loginLayout != null) {
            loginLayout.setOnClickListener(new AccountClickListener(this));
        }
        if (cacheLayout != null) {
            cacheLayout.setOnClickListener(new CacheClearClickListener(this));
        }
        if (logoutLayout != null) {
            logoutLayout.setOnClickListener(new ProfileClickListener(this));
        }
        if (notificationLayout != null) {
            notificationLayout.setOnClickListener(new FeedbackClickListener(this));
        }
        if (aboutLayout != null) {
            aboutLayout.setOnClickListener(new AboutClickListener4(this));
        }
        // This runs only after every field has been assigned. It runs on each view change, not
        // just the first.
        initViews();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy mirrors the registration in onCreate. Without it,
        // both receivers would stay registered with LocalBroadcastManager after the screen is
        // gone.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(
                loginBroadcastReceiver);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(
                feedBroadcastReceiver);
        super.onDestroy();
    }
}
