/*
 * Base fragment for a download list with an edit bar. After the view is created, it finds the bar
 * views, attaches the click listeners, loads the slide animations and calls the subclass's
 * refreshData. The delete bar starts hidden; ShowBarAnimationListener makes it visible when the
 * enter animation starts, and HideBarAnimationListener hides it when the exit animation ends. The
 * listeners in this package reach the protected fields directly. Subclasses supply refreshData and
 * the adapter.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.ui.DownloadCursorAdapter;
import com.alnedex.hmreader.common.base.BaseFragment;

/**
 * 带有编辑功能的ListFragment.
 */
public abstract class EditableListFragment extends BaseFragment {

    /**
     * Set in onCreate from the hosting activity, before any view exists.
     */
    protected Context context;
    protected View bar;
    protected TextView editButton;
    protected TextView clearButton;
    protected LinearLayout deleteBar;
    protected TextView clearAllButton;
    protected Animation enterAnim;
    protected Animation exitAnim;
    protected ListView listView;
    /**
     * Stays null until a subclass sets it; every use in this class and its listeners checks for
     * null first.
     */
    protected DownloadCursorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views must be found before listeners and animations reference them,
        // and data is loaded last.
        initViews(view);
        bindListeners();
        initAnimations();
        refreshData();
    }

    private void initViews(View view) {
        bar = view.findViewById(R.id.bar_clear_edit);
        editButton = (TextView) view.findViewById(R.id.btn_edit);
        clearButton = (TextView) view.findViewById(R.id.btn_clear);
        deleteBar = (LinearLayout) view.findViewById(R.id.bar_delete);
        // Looks up the same id as clearButton, so both fields point to the same view.
        clearAllButton = (TextView) view.findViewById(R.id.btn_clear);
        deleteBar.setVisibility(View.GONE);
        listView = (ListView) view.findViewById(android.R.id.list);
    }

    private void bindListeners() {
        editButton.setOnClickListener(new DownloadStartClickListener(this));
        clearAllButton.setOnClickListener(new EditBarClickListener(this));
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws a drawable
     * only with the bounds it already has.
     */
    public void setLeftIcon(TextView mTextView,int id){
        Resources resources=getResources();
        Drawable leftDrawable=resources.getDrawable(id);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        mTextView.setCompoundDrawables(leftDrawable, null, null, null);
    }


    private void initAnimations() {
        enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_bottom_anim);
        exitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_to_bottom_anim);
        // Visibility changes at the animation edges: visible when the enter animation starts, gone
        // when the exit animation ends, so the bar is on screen for the whole of each slide.
        enterAnim.setAnimationListener(new ShowBarAnimationListener(this));
        exitAnim.setAnimationListener(new HideBarAnimationListener(this));
    }

    /**
     * Tells the adapter its data changed and puts the edit label back on the button.
     */
    protected void resetEditState() {
        if (adapter != null) {
            adapter.onDataChanged();
        }
        editButton.setText(R.string.edit);
    }

    /**
     * Clears the adapter's selection, reloads the data, then shows the empty-download view.
     */
    protected void showEmptyState() {
        if (adapter != null) {
            adapter.onSelectionCleared();
        }
        refreshData();
        showEmptyView(R.drawable.empty_download, R.string.empty_download);
    }

    protected abstract void refreshData();

}
