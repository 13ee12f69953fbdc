/*
 * Reacts to each stage of an order placed from the buy screen. onStart locks the buy button and
 * chapter grid while payment runs. onError shows a failure toast, restores the button, reports the
 * error together with the book's text form and logs the failed order result. onSuccess stores the
 * order, may save the auto-buy choice, starts chapter downloads when isVt9Book is false, reloads
 * purchase records, logs the successful order and closes the screen.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.BookSrcInfo;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.book.callback.OrderResultCallback;
import com.alnedex.hmreader.app.book.download.ChapterDownloader;
import com.alnedex.hmreader.app.mine.presenter.PurchaseRecordPresenter;
import com.alnedex.hmreader.app.operation.BookListenStat;
import com.alnedex.hmreader.app.operation.PurchaseStatAPI;
import com.alnedex.hmreader.common.util.ExceptionHandler;
import com.alnedex.hmreader.common.widget.CustomToast;

class BuyPayCallback implements OrderResultCallback {

    final BuyActivity activity;

    BuyPayCallback(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.buyButton.setText(R.string.paying);
        activity.buyButton.setEnabled(false);
        activity.chapterGrid.setEnabled(false);
    }

    @Override
    public void onError(IflyException error) {
        CustomToast.showMessage(activity, activity.getString(R.string.pay_failure));
        activity.updateBuyButton();
        String bookJson = activity.book.toString();
        ExceptionHandler.reportError("error.pay", new Exception("购买书籍失败:" + error + "\n" + bookJson));
        // A null error is logged with the code "failed".
        String errorCode = error != null ? error.getCode() : "failed";
        BookSrcInfo bookSrcInfo = BookListenStat.resolveBookSrcInfo(activity.getLogBundle(), activity.getPagePath(),
                activity.book);
        PurchaseStatAPI.reportOrderResult(activity.getPagePath(), activity.book, activity.chapter, activity.getLogBundle(),
                errorCode, activity.selectedCharge, bookSrcInfo);
    }

    @Override
    public void onSuccess(OrderChapterInfo orderInfo) {
        activity.showToast(activity.getString(R.string.pay_success), 1);
        activity.orderInfo = orderInfo;

        // Because && binds tighter than ||, the auto-buy choice is saved for a single-chapter
        // batch scope, or for a chapter-charged book whose isVt9Book is true whatever its scope.
        if (activity.batchScope != null && activity.batchScope.count == 1 ||
                (activity.book.isVt9Book() && activity.book.isChargeByChapter())) {
            boolean autoBuy = false;
            // The checkbox counts only when it exists and is visible; otherwise auto-buy is saved
            // as off.
            if (activity.autoBuyCheckBox != null && activity.autoBuyCheckBox.getVisibility() == View.VISIBLE) {
                autoBuy = activity.autoBuyCheckBox.isChecked();
            }
            activity.updateAutoBuy(autoBuy);
        }

        if (!activity.book.isVt9Book()) {
            // Chapter-charged books pass the current chapter id and the scope's chapter count to
            // the downloader, while book-charged books pass 1 and the book's latest chapter count.
            if (activity.book.isChargeByChapter() && activity.batchScope != null) {
                ChapterDownloader.download(activity.book.bookId, activity.chapter.chapterId,
                        activity.batchScope.count, null);
            } else if (activity.book.isChargeByBook()) {
                ChapterDownloader.download(activity.book.bookId, 1, activity.book.latestChapterCount, null);
            }
        }

        // Null is passed as the presenter's view, so the reloaded records are not handled here.
        new PurchaseRecordPresenter(null).loadPurchaseRecords(activity.book);
        BookSrcInfo bookSrcInfo = BookListenStat.resolveBookSrcInfo(activity.getLogBundle(), activity.getPagePath(),
                activity.book);
        PurchaseStatAPI.reportOrderResult(activity.getPagePath(), activity.book, activity.chapter,
                activity.getLogBundle(), "success", activity.selectedCharge, bookSrcInfo);
        // Finishing comes last, after the stats have read the activity's log bundle and page path.
        activity.finish();
    }

    @Override
    public void onFinish() {

    }
}
