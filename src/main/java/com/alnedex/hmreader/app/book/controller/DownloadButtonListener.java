/*
 * Handles the download dialog's confirm button. Charge info with a non-zero chargeChapters goes to
 * confirmPayment. Otherwise the listener disables the button, starts downloading from the
 * fragment's start chapter for the selected count, and logs a purchase stat without charge info.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.operation.BookDownloadStat;

class DownloadButtonListener implements View.OnClickListener {
    final DownloadDialogFragment fragment;
    final ChaptersChargeInfo chargeInfo;

    DownloadButtonListener(DownloadDialogFragment fragment, ChaptersChargeInfo chargeInfo) {
        this.fragment = fragment;
        this.chargeInfo = chargeInfo;
    }

    @Override
    public void onClick(View v) {
        //点击下载
        if (chargeInfo != null && chargeInfo.chargeChapters != 0) {
            fragment.confirmPayment(chargeInfo);
            int downCount = fragment.getChapterCount();
            BookDownloadStat.logBookPurchase(fragment.getAccountId(), fragment.book, fragment.getArguments(),
                    downCount, chargeInfo);
        } else {
            Logging.d("jdoe", "download");
            // Disabling the button first stops a second tap from starting the same download again.
            fragment.confirmButton.setEnabled(false);
            int downCount = fragment.getChapterCount();
            fragment.startDownload(fragment.startChapter, downCount);
            BookDownloadStat.logBookPurchase(fragment.getAccountId(), fragment.book, fragment.getArguments(),
                    downCount, null);
        }
    }
}
