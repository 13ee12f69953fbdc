/*
 * Lists the unfinished downloads and lets the user cancel them all. onViewCreated finds the delete
 * button, hooks the clear-all button to CancelAllClickListener and queries at once.
 * DownloadingQueryHandler then builds a fresh adapter for each result.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.AsyncQueryHandler;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.download.ArticleDownloadProvider;

/**
 * 正在下载页面
 */
public class DownloadingFragment extends EditableListFragment {

    private AsyncQueryHandler queryHandler;

    TextView batchDeleteButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout directly, with no view binding step.
        return inflater.inflate(R.layout.fragment_download, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDeleteButton();
        refreshData();
    }

    private void setupDeleteButton() {
        batchDeleteButton = (TextView) getView().findViewById(R.id.btn_delete);
        clearAllButton.setOnClickListener(new CancelAllClickListener(this));
    }

    /**
     * 取消并清空全部下载任务
     */
    void cancelTasks() {
        // Only switches the list to its empty state.
        showEmptyState();
    }

    @Override
    protected void refreshData() {
        String[] projection = new String[]{"_id", "thumbnail", "title",
                "duration", "status", "current_bytes", "total_bytes",
                "control"};
        if (queryHandler == null) {
            queryHandler = new DownloadingQueryHandler(this, context.getContentResolver());
        }
        // Selects visible rows whose status lies outside 200 to 299, ordered by last_modified. For
        // example, statuses 190 and 400 match, but 200 does not.
        queryHandler.startQuery(0, null, ArticleDownloadProvider.contentUri,
                projection, "((status<200) OR (status>=300)) AND visibility=1",
                null, "last_modified");
    }
}
