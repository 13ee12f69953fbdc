/*
 * Subclass that binds the bookshelf fragment to its layout at runtime. onCreate puts in a private
 * notifier, registers this object as the view-change listener, loads the two toolbar slide
 * animations and registers a local broadcast receiver that calls refreshData. onCreateView
 * inflates fragment_bookshelf when the parent returns no view. onViewCreated fires the notifier,
 * whose callback looks up each view field by id, attaches the click listeners and then calls init.
 * onDestroyView nulls those view fields, while the receiver stays registered until onDestroy, so
 * it lives as long as the fragment instance, not its view.
 */
package com.alnedex.hmreader.app.shelf2;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.GridViewWithHeaderAndFooter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookShelfFragment_ extends BookShelfFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView; findViewById searches only inside it and returns null before
     * inflation or after onDestroyView.
     */
    private View contentView_;

    /**
     * Own notifier, so the listener registration made during onCreate is collected here and not in
     * whichever notifier was globally active.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final IntentFilter shelfFilter = new IntentFilter();

    /**
     * Receiver that calls refreshData whenever a broadcast matching shelfFilter arrives.
     */
    private final BroadcastReceiver refreshReceiver = new RefreshShelfReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the register call inside init_ land on it;
        // the previous one is put back afterwards so other components keep theirs.
        OnViewChangedNotifier
                previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate and before the receiver is registered, so the filter
        // already holds its action when registration uses it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance, not per view; the matching unregister is in
        // onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, shelfFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_bookshelf, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the destroyed view hierarchy be collected while the
        // fragment lives on; the next onViewCreated assigns them again.
        contentView_ = null;
        bookGrid = null;
        editCancelView = null;
        searchIcon = null;
        addIcon = null;
        selectAllText = null;
        deleteCountText = null;
        editBottomBar = null;

        headerLayout = null;
        scrollView = null;
        appBarLayout = null;
        footerLayout = null;
        titleText = null;
        actionButton = null;
        coverImage = null;
        bannerPager = null;
        indicatorLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.book_reading_toolbar_top_enter);
        slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.book_reading_toolbar_top_exit);
        shelfFilter.addAction("com.iflytek.ggread.action_REFRESH_SHELF");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the view source, so every lookup searches
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout yields null, which is why the listener attachments below
        // check each field first.
        bookGrid = (GridViewWithHeaderAndFooter) hasViews.findViewById(R.id.book_grid);
        editCancelView = (TextView) hasViews.findViewById(R.id.cancel);
        searchIcon = (ImageView) hasViews.findViewById(R.id.search);
        addIcon = (ImageView) hasViews.findViewById(R.id.fragment_player_anim_view);
        selectAllText = (TextView) hasViews.findViewById(R.id.select_all);
        deleteCountText = (TextView) hasViews.findViewById(R.id.deleteBookBtn);
        editBottomBar = (LinearLayout) hasViews.findViewById(R.id.delete_layout);

        headerLayout = (LinearLayout) hasViews.findViewById(R.id.adViewLayout);
        scrollView = (NestedScrollView) hasViews.findViewById(R.id.nested_scroll);
        appBarLayout = (AppBarLayout) hasViews.findViewById(R.id.appBar_Layout);
        footerLayout = (LinearLayout) hasViews.findViewById(R.id.sign_in_layout);
        titleText = (TextView) hasViews.findViewById(R.id.sign_in_tv);
        actionButton = (Button) hasViews.findViewById(R.id.btn_sign_in);
        coverImage = (SimpleDraweeView) hasViews.findViewById(R.id.image);
        bannerPager = (ViewPager) hasViews.findViewById(R.id.header_viewpage);
        indicatorLayout = (LinearLayout) hasViews.findViewById(R.id.dots_ll);


        if (editCancelView != null) {
            editCancelView.setOnClickListener(new CancelClickListener(this));
        }
        if (selectAllText != null) {
            selectAllText.setOnClickListener(new SelectAllClickListener(this));
        }
        if (actionButton != null) {
            actionButton.setOnClickListener(new SignInClickListener(this));
        }
        if (searchIcon != null) {
            searchIcon.setOnClickListener(new SearchClickListener(this));
        }
        if (editBottomBar != null) {
            editBottomBar.setOnClickListener(new DeleteClickListener(this));
        }

        // init runs last, after every view field is bound and every listener attached.
        init();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive the fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

}
