/*
 * Receives the list of chapter-count options for batch download and builds the dialog's grid from
 * it. It hands the counts to payForChapters and installs a new BatchDownloadAdapter, then looks
 * for the option equal to the configured default count. When found, it stores that index in
 * fragment.chapterCount and posts a DownloadCheckTask; otherwise it selects the last option right
 * away.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.book.adapter.BatchDownloadAdapter;
import com.alnedex.hmreader.app.book.presenter.ChapterDownloadPlanner;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.util.List;

class DownloadOptionsCallback implements ChapterDownloadPlanner.PlanCallback {
    final DownloadDialogFragment fragment;

    DownloadOptionsCallback(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChaptersPlanned(List<Integer> chapterCount) {
        if (ListUtils.isEmpty(chapterCount)) {
            return;
        }

        fragment.payForChapters(chapterCount);

        fragment.chapterSelector = new BatchDownloadAdapter(fragment.getActivity(), fragment.book,
                fragment.startChapter, chapterCount);
        fragment.chapterGrid.setAdapter(fragment.chapterSelector);
        boolean containsUserSetChapter = false;
        for (int i = 0; i < chapterCount.size(); i++) {
            final int count = chapterCount.get(i);
            // If several options equal the default, the last matching index is kept, and every
            // posted task reads that index when it runs.
            if (count == AppConfigHelper.getConfig().batchDownChapterDefault) {
                containsUserSetChapter = true;
                fragment.chapterCount = i;
                Dispatch.getInstance().postByUIThread(new DownloadCheckTask(this, count, chapterCount));
            }
        }

        if (!containsUserSetChapter) {
            fragment.chapterSelector.setSelectedPosition(chapterCount.size() - 1);
            fragment.refreshSelection();
        }
    }
}
