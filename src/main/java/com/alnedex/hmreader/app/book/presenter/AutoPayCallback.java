/*
 * Receives the outcome of an automatic chapter order started by ChapterPurchaser.autoBuy and turns
 * it into view updates, error reports and purchase statistics. On success it hands the ordered
 * chapter to the view directly for Vt9 books, or through a retried chapter-info query for other
 * books, and then asks for a balance refresh. On failure, code 8001 sends the user to the buy
 * page, while any other error is reported in the background and shown on the view. The stored
 * activity, chapter, index, flag and bundle let the buy page be reopened with the same arguments.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.callback.OrderResultCallback;
import com.alnedex.hmreader.app.operation.PurchaseStatAPI;
import com.alnedex.hmreader.common.base.ActivityResultDispatcher;
import com.alnedex.hmreader.common.base.BaseActivity;

class AutoPayCallback implements OrderResultCallback {

    final ChapterPurchaser presenter;
    final Activity activity;
    final ActivityResultDispatcher pageBase;
    final Book book;
    final TextChapter chapter;
    final int index;
    final boolean flag;
    final Bundle bundle;
    /**
     * Values kept only for the statistics report; promotionPrice receives the charge autoBuy
     * chose, either the promotion price or the list price.
     */
    final float price;
    final float promotionPrice;
    final float voucherDeduct;

    AutoPayCallback(ChapterPurchaser presenter, Activity activity, ActivityResultDispatcher pageBase, Book book, TextChapter chapter, int index, boolean flag, Bundle bundle, float price, float promotionPrice, float voucherDeduct) {
        this.presenter = presenter;
        this.activity = activity;
        this.pageBase = pageBase;
        this.book = book;
        this.chapter = chapter;
        this.index = index;
        this.flag = flag;
        this.bundle = bundle;
        this.price = price;
        this.promotionPrice = promotionPrice;
        this.voucherDeduct = voucherDeduct;
    }

    @Override
    public void onStart() {
        if (presenter.view != null) {
            presenter.view.onLoadStart();
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(IflyException iflyError) {
        if (iflyError != null) {
            Logging.e("pay_dev", "auto pay error : " + iflyError.getMessage());
        }
        // Every failure except 8001 is reported remotely, including a null error, and the report
        // is built on CommonExecutor rather than on this callback's thread.
        if (iflyError == null || !"8001".equals(iflyError.getCode())) {
            CommonExecutor.execute(new ReportErrorTask(this, iflyError));
        }
        // 错误码 8001 时改为打开购买页面
        if (iflyError != null && "8001".equals(iflyError.getCode())) {
            presenter.openBuyActivity(activity, pageBase, book, chapter, index, flag, bundle);
        } else {
            if (presenter.view != null) {
                presenter.view.onLoadError(iflyError);
                presenter.view.onLoadFinish();
            }
        }
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            // A null error is still counted, with the result code "failed".
            String errorCode = iflyError != null ? iflyError.getCode() : "failed";
            PurchaseStatAPI.reportAutoOrderResult(baseActivity.getStatSource(), book, chapter, bundle, errorCode, price, promotionPrice, voucherDeduct);
        }
    }

    @Override
    public void onSuccess(OrderChapterInfo orderInfo) {
        // A null order gets a local -9999 error so the view still leaves its loading state.
        if (orderInfo == null) {
            if (presenter.view != null) {
                IflyException error = new IflyException("-9999", "未知错误");
                presenter.view.onLoadError(error);
                presenter.view.onLoadFinish();
            }
        } else {
            if (book.isVt9Book()) {
                TextChapter textChapter = orderInfo.textChapter;
                if (presenter.view != null) {
                    presenter.view.onChapterOrdered(textChapter, orderInfo);
                    presenter.view.onLoadFinish();
                }
            } else {
                // Non-Vt9 orders load the chapter afterwards; ChapterInfoQuery retries that load
                // and then finishes the view.
                presenter.queryChapterInfo(activity, book, chapter.getChapterId(), index, orderInfo, 0);
            }
            // BalanceRefreshListener ignores the result of this fetch.
            UserManager.getInstance().fetchBalance(new BalanceRefreshListener(this));
            if (activity instanceof BaseActivity) {
                PurchaseStatAPI.reportAutoOrderResult(((BaseActivity) activity).getStatSource(), book, chapter, bundle, "success", price, promotionPrice, voucherDeduct);
            }
        }
    }
}
