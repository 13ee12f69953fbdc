/*
 * Shows the downloaded items that share the outer id and type of one record, with an edit mode for
 * selecting items. A content observer on the download provider posts to RefreshHandler2, which
 * calls refreshData; DownloadedQueryHandler then fills or updates the adapter. The edit and finish
 * menu items toggle the adapter's select mode and the delete bar. The clear and delete dialogs
 * route their confirm buttons back into deleteRecords. The view fields are bound by
 * AnnotatedDownloadedFragment, which newInstance always creates.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.AsyncQueryHandler;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;
import com.alnedex.hmreader.common.download.DownloadedContract;

/**
 * 下载完成页面
 */
public class DownloadedFragment extends EditableListFragment {
    /**
     * Bound in onViewChanged and set to null in onDestroyView, so these are only valid while the
     * view exists.
     */
    View clearEditBar;
    View deleteBar;
    TextView deleteButton;
    TextView selectAllButton;

    /**
     * Stays true until DownloadedQueryHandler first attaches the adapter to the list view.
     */
    boolean firstLoad = true;

    /**
     * Supplies the outer id and type filters in refreshData, so it must be non-null by then.
     */
    AudioDownloadRecord record;

    private AsyncQueryHandler queryHandler;

    private DownloadObserver observer;

    /**
     * Any message posted here triggers refreshData.
     */
    private Handler handler = new RefreshHandler2(this);

    MenuItem editMenuItem;

    MenuItem finishMenuItem;

    public static DownloadedFragment newInstance(AudioDownloadRecord record) {
        // Returns the subclass so that view binding and argument loading run.
        DownloadedFragment fragment = new AnnotatedDownloadedFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("record", record);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unregisters the previous observer when the view is recreated, so only one stays
        // registered.
        if (observer != null) {
            getActivity().getContentResolver().unregisterContentObserver(observer);
        }
        observer = new DownloadObserver(handler);
        // Passing true also reports changes to URIs below contentUri.
        getActivity().getContentResolver().registerContentObserver(ArticleDownloadProvider.contentUri, true, observer);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        getActivity().getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_downloaded, menu);
        editMenuItem = menu.findItem(R.id.edit);
        finishMenuItem = menu.findItem(R.id.finish);
        // Finish is visible only in edit mode; deleteRecords uses this to tell the two modes
        // apart.
        finishMenuItem.setVisible(false);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            editMenuItem.setVisible(false);
            finishMenuItem.setVisible(true);

            adapter.setSelectMode(true);
            // The label starts at a count of 0, and the button stays disabled until
            // SelectionCountListener reports a selection.
            deleteButton.setText(getString(R.string.delete_selected, 0));
            selectAllButton.setText(R.string.cancel);
            deleteButton.setEnabled(false);
            deleteBar.setVisibility(View.VISIBLE);
            deleteBar.startAnimation(enterAnim);
        } else if (item.getItemId() != R.id.btn_quick_play && item.getItemId() == R.id.finish) {
            editMenuItem.setVisible(true);
            finishMenuItem.setVisible(false);

            adapter.setSelectMode(false);
            deleteBar.setVisibility(View.GONE);
            deleteBar.startAnimation(exitAnim);
        }
        return super.onOptionsItemSelected(item);
    }

    void hideBars() {
        if (clearEditBar != null) {
            clearEditBar.setVisibility(View.GONE);
        }
        if (deleteBar != null) {
            deleteBar.setVisibility(View.GONE);
        }
    }

    void showClearDialog() {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setMessage(R.string.clear_downloaded_list);
        dialog.setRightButton(R.string.cancel);
        dialog.setLeftButton(R.string.delete_all, new ClearAllListener(this));
        dialog.show();
    }


    public void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setMessage(R.string.clear_downloaded_list);
        dialog.setRightButton(R.string.cancel);
        dialog.setLeftButton(R.string.delete_all, new ExitEditListener(this));
        dialog.show();
    }


    /**
     * 编辑状态下删除选中的记录，否则清空全部已下载记录
     */
    void deleteRecords() {
        // Returns early when no query has completed yet.
        if (adapter == null) {
            return;
        }
        // Edit mode is judged from the finish item: in edit mode the adapter is told its data
        // changed, otherwise the empty state is shown. ExitEditListener calls this before hiding
        // the finish item, so it takes the first branch.
        if (finishMenuItem != null && finishMenuItem.isVisible()) {
            adapter.onDataChanged();
        } else {
            showEmptyState();
        }
    }

    @Override
    protected void refreshData() {
        String[] projection = new String[]{"_id", "title",
                "description", "total_bytes", "_data",
                "duration", "last_modified", "outer_item_id",
                "outer_id"};
        if (queryHandler == null) {
            // Created once and reused for later refreshes.
            queryHandler = new DownloadedQueryHandler(this, context.getContentResolver());
        }
        // Uses token 0 and a null cookie; the result arrives in
        // DownloadedQueryHandler.onQueryComplete. Rows must have visibility 1 and match the
        // record's outer id and type, and they are sorted by outer_sort ascending.
        queryHandler.startQuery(0, null, DownloadedContract.contentUri,
                projection, "visibility=? AND outer_id=? AND outer_type=?",
                new String[]{String.valueOf(1), record.getOuterId(), record.getOuterType()},
                "outer_sort ASC");
    }

    /**
     * Forwards every change notification as message 0, so refreshData runs on the handler's
     * thread.
     */
    private class DownloadObserver extends ContentObserver {
        private Handler handler;

        DownloadObserver(Handler handler) {
            super(handler);
            this.handler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handler.sendEmptyMessage(0);
        }
    }

}
