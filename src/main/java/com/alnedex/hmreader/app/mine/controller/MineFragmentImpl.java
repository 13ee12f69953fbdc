/*
 * Supplies MineFragment's layout and view wiring in the AndroidAnnotations style. It inflates
 * fragment_mine when the parent gives no view, finds each view field through the HasViews lookup,
 * attaches the click listeners and clears the fields when the view is destroyed. It also listens
 * for the user-update local broadcast for the fragment's whole life, registering in onCreate and
 * unregistering in onDestroy. The view lookup runs from onViewCreated after MineFragment has bound
 * its VIP views, and it ends with updateLayoutVisibility.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragmentImpl extends MineFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered during onCreate; notifyViewChanged in onViewCreated calls
     * them once the view exists.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private final IntentFilter actionFilter = new IntentFilter();
    private final BroadcastReceiver userReceiver = new UserUpdateReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one while registerActions runs, so the static
        // registration lands here, then puts the previous notifier back before returning.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        this.registerActions(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The filter already holds the user-update action at this point; it is registered with the
        // in-process local broadcast manager only.
        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.userReceiver, this.actionFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private View rootView;

    @Override
    public View findViewById(int id) {
        // Looks ids up inside the saved root view; it returns null before the view is created,
        // after it is destroyed, and for ids not in the layout.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the parent's view when it supplies one; otherwise fragment_mine is inflated
        // without attaching it to the container, which the fragment manager does.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed views; the VIP fields are assigned again by
        // MineFragment.onViewCreated the next time the view is created.
        this.rootView = null;
        this.userLayout = null;
        this.accountLayout = null;
        this.vipLayout = null;
        this.avatarView = null;
        this.blurBgView = null;
        this.nickNameView = null;
        this.personalityView = null;
        this.loginButton = null;
        this.balanceView = null;
        this.verticalDivider = null;
        this.crossDivider = null;
        this.vt9BalanceView = null;
        this.voucherView = null;
        this.updateBubble = null;
        this.collectLayout = null;
        this.rechargeButton = null;
    }

    /**
     * Must run before the receiver is registered, because it adds the action the filter matches
     * and registers this fragment with the notifier that onCreate installed.
     */
    private void registerActions(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        actionFilter.addAction("com.iflytek.ggread.action_UPDATA_USER");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first, binding the VIP views and reporting entry; the notifier then calls
        // onViewChanged once for this view.
        super.onViewCreated(view, savedInstanceState);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userLayout = (RelativeLayout) hasViews.findViewById(R.id.layout_user);
        accountLayout = (RelativeLayout) hasViews.findViewById(R.id.layout_account);
        vipLayout = (RelativeLayout) hasViews.findViewById(R.id.layout_vip);
        avatarView = (SimpleDraweeView) hasViews.findViewById(R.id.avatar_cover_iv);
        blurBgView = (SimpleDraweeView) hasViews.findViewById(R.id.blur_bg);
        nickNameView = (TextView) hasViews.findViewById(R.id.nickName);
        personalityView = (TextView) hasViews.findViewById(R.id.personality);
        loginButton = (TextView) hasViews.findViewById(R.id.btn_login);
        balanceView = (TextView) hasViews.findViewById(R.id.balance_tv);
        verticalDivider = (View) hasViews.findViewById(R.id.divider_vertical_shape);
        crossDivider = (View) hasViews.findViewById(R.id.divider_cross_shape);
        vt9BalanceView = (TextView) hasViews.findViewById(R.id.vt9balance_tv);
        voucherView = (TextView) hasViews.findViewById(R.id.voucher_tv);
        updateBubble = (View) hasViews.findViewById(R.id.update_bubble);
        collectLayout = (View) hasViews.findViewById(R.id.layout_collect);
        rechargeButton = (TextView) hasViews.findViewById(R.id.recharge_btn);
        View view = hasViews.findViewById(R.id.message_btn);
        View view2 = hasViews.findViewById(R.id.layout_history);
        View view3 = hasViews.findViewById(R.id.layout_download);
        View view4 = hasViews.findViewById(R.id.setting_btn);
        // Each listener is attached only when its view was found in the layout.
        if (userLayout != null) {
            userLayout.setOnClickListener(new UserLayoutClickListener(this));
        }
        if (view != null) {
            view.setOnClickListener(new MessageClickListener(this));
        }
        if (view2 != null) {
            view2.setOnClickListener(new HistoryClickListener(this));
        }
        if (view3 != null) {
            view3.setOnClickListener(new DownloadClickListener(this));
        }
        if (collectLayout != null) {
            collectLayout.setOnClickListener(new CollectClickListener(this));
        }
        // The settings button, the account layout and the recharge button get the numbered entry
        // listeners, each built with this fragment.
        if (view4 != null) {
            view4.setOnClickListener(new FirstEntryClickListener(this));
        }
        if (accountLayout != null) {
            accountLayout.setOnClickListener(new SecondEntryClickListener(this));
        }
        if (rechargeButton != null) {
            rechargeButton.setOnClickListener(new ThirdEntryClickListener(this));
        }
        // Runs last, so every field that the visibility and header refresh read is already set.
        this.updateLayoutVisibility();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate, so the
        // receiver stops getting broadcasts once the fragment is destroyed.
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.userReceiver);
        super.onDestroy();
    }

}
