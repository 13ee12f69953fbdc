/*
 * Runs after ChapterDownloadCheck completes and reads that check's stored result for its position
 * from the adapter's shared state. Reading before the check has stored its result would give
 * false.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.view.View;

import com.iflytek.lab.util.CommonExecutor;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.adapter.ViewHolder;

/**
 * 下载检查完成后，更新已下载标记和按钮可用状态
 */
class DownloadCheckListener implements CommonExecutor.OnExecuteCompleteListener {

    final BatchDownloadAdapter adapter;
    final int position;
    final ViewHolder holder;

    DownloadCheckListener(BatchDownloadAdapter adapter,
                          int position,
                          ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onExecuteComplete() {
        boolean downloaded = adapter.downloadedStates.get(position);
        // A fully downloaded range shows the downloaded marker and disables the count text view.
        holder.findView(R.id.downloaded).setVisibility(downloaded ? View.VISIBLE : View.GONE);
        holder.findView(R.id.count).setEnabled(!downloaded);
    }
}
