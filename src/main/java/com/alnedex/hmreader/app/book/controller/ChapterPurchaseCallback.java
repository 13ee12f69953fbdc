/*
 * Handles the result of ordering chapters from DownloadDialogFragment. Both outcomes report to
 * PurchaseStatAPI with the book id, extras, price and charge info fixed at construction, plus the
 * fragment's current total price and voucher deduction. On success the confirm button switches to
 * a downloading state and the download starts. On failure the button is restored and a toast is
 * shown. The start and finish callbacks do nothing.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.os.Bundle;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.OrderListener;
import com.alnedex.hmreader.app.operation.PurchaseStatAPI;
import com.alnedex.hmreader.common.widget.CustomToast;

class ChapterPurchaseCallback implements OrderListener {
    final DownloadDialogFragment fragment;
    final String bookId;
    final Bundle extras;
    final float price;
    final ChaptersChargeInfo chargeInfo;

    ChapterPurchaseCallback(DownloadDialogFragment fragment, String bookId, Bundle extras, float price, ChaptersChargeInfo chargeInfo) {
        this.fragment = fragment;
        this.bookId = bookId;
        this.extras = extras;
        this.price = price;
        this.chargeInfo = chargeInfo;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onChapterOrdered(TextChapter textChapter, OrderChapterInfo orderChapterInfo) {
        PurchaseStatAPI.reportFloatOrderResult(this.bookId, this.fragment.book, textChapter, this.extras, "success", this.price, this.fragment.totalPrice, this.fragment.voucherDeduction, this.chargeInfo);
        // The report is always sent, but UI changes and the download happen only while the
        // fragment is still added.
        if(this.fragment.isAdded()) {
            if(textChapter != null && this.fragment.callback != null) {
                this.fragment.callback.onChapterChosen(textChapter);
            }

            // Sets buttonUpdatesEnabled to false, then labels the button with 0 progress and
            // clears the charge info.
            this.fragment.buttonUpdatesEnabled = false;
            this.fragment.confirmButton.setText(this.fragment.getString(R.string.chapters_downloading, new Object[]{Float.valueOf(0.0F)}));
            this.fragment.confirmButton.setBackgroundResource(R.drawable.download_text_solid_round_selector);
            this.fragment.updateCharge((ChaptersChargeInfo)null);
            // Chapter-charged books download chargeInfo.downChapters chapters from startChapter.
            // Book-charged books download latestChapterCount chapters from a placeholder chapter
            // with id 0. Any other book downloads nothing.
            if(this.fragment.book.isChargeByChapter()) {
                this.fragment.notifyDownload(this.fragment.startChapter, this.chargeInfo.downChapters);
            } else if(this.fragment.book.isChargeByBook()) {
                TextChapter temp = new TextChapter();
                temp.chapterId = 0;
                this.fragment.notifyDownload(temp, this.fragment.book.latestChapterCount);
            }

        }
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    public void onLoadError(IflyException ex) {
        PurchaseStatAPI.reportFloatOrderResult(this.bookId, this.fragment.book, (TextChapter)null, this.extras, "fail", this.price, this.fragment.totalPrice, this.fragment.voucherDeduction, this.chargeInfo);
        Activity activity = this.fragment.getActivity();
        // Without an activity, only the report and the log line run.
        if(activity != null) {
            this.fragment.updateConfirmButton(this.chargeInfo);
            CustomToast.showMessage(activity, activity.getString(R.string.download_fail));
        }

        Logging.d("jdoe", "购买失败: " + ex);
    }
}
