/*
 * Extends MainActivity with AndroidAnnotations view-binding hooks and local broadcast receivers.
 * onCreate swaps in its own view-change notifier while it registers itself and the receivers,
 * calls the parent onCreate, restores the previous notifier and sets the layout. Each
 * setContentView override then notifies listeners, so onViewChanged looks up the views, attaches
 * the countdown click listener and calls initViews. The receivers handle login success and
 * player-state actions and are unregistered in onDestroy. initSpeech moves the parent's speech
 * setup onto a background executor.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final IntentFilter loginFilter = new IntentFilter();
    private final BroadcastReceiver loginReceiver = new LoginReceiver(this);
    private final IntentFilter playerFilter = new IntentFilter();
    private final BroadcastReceiver playerReceiver = new PlayingTabRefreshReceiver(this);



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so registering
        // between the two replaceNotifier calls places this activity on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerReceivers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so the notify inside setContentView binds views, and runs
        // initViews, only once the parent's setup is done.
        setContentView(R.layout.activity_main);
    }

    private void registerReceivers(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loginFilter.addAction("com.iflytek.ggread.action.LOGIN_SUCCESS");
        playerFilter.addAction("com.alnedex.hmread.PLAYER_PLAY_STATE");
        playerFilter.addAction("com.alnedex.hmread.PLAYER_START");
        playerFilter.addAction("com.alnedex.hmread.PLAYER_EXTERNAL_RESOURCE_PREPARING");
        playerFilter.addAction("com.alnedex.hmread.PLAYER_PREPARING");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, loginFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(playerReceiver, playerFilter);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public void onViewChanged(HasViews finder) {
        // A view missing from the layout comes back null; of these, only countdownText is checked
        // before use.
        splashView = ((ViewGroup) finder.findViewById(R.id.layout_splash));
        tabContainer = ((LinearLayout) finder.findViewById(R.id.tabLayout));
        toolbar = ((Toolbar) finder.findViewById(R.id.toolbar));
        countdownText = ((TextView) finder.findViewById(R.id.countTimeBtn));
        placeholderView = finder.findViewById(R.id.data_migration_view);
        skipText = ((TextView) finder.findViewById(R.id.data_migration_text));
        if (countdownText != null) {
            countdownText.setOnClickListener(new CountdownClickListener(this));
        }
        initViews();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerReceiver);
        super.onDestroy();
    }

    @Override
    void initSpeech() {
        // Replaces the parent's direct call so the speech setup runs on BackgroundExecutor instead
        // of the calling thread.
        BackgroundExecutor.execute(new StartupTask(this, "", 0L, ""));
    }

    /** The real speech setup, run on the background thread by StartupTask. */
    void initSpeechInBackground() {
        super.initSpeech();
    }
}
