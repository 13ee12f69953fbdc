/*
 * Receives the result of one chapter order started by payChapter and reports it to the cache's
 * current listener through onChapterLoadedWithContent, with "fail" on error and "success" on
 * success. On success it also reloads the chapter through openPurchase when order details came
 * back, then requests a balance refresh.
 */
package com.alnedex.hmreader.app.book.cache;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.OrderResultCallback;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.HMApp;

class PurchaseCallback implements OrderResultCallback {
    final ChapterContentCache owner;
    final TextChapter chapter;
    final TextChapterInfo chapterInfo;

    PurchaseCallback(ChapterContentCache owner, TextChapter chapter, TextChapterInfo chapterInfo) {
        this.owner = owner;
        this.chapter = chapter;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(IflyException e) {
        // The error is only logged, and e may be null.
        Logging.d("djtang", "pay error");
        if (e != null) {
            Logging.d("djtang", e.getMessage());
        }
        if (owner.listener != null) {
            // The listener is read when the result arrives, so it may be one stored by a later
            // loadChapters call.
            owner.listener.onChapterLoadedWithContent(owner.book, chapter, "fail");
        }
    }

    @Override
    public void onSuccess(OrderChapterInfo orderInfo) {
        if (orderInfo != null) {
            // Uses the player service as the context. When orderInfo is null, the reload is
            // skipped but success is still reported.
            owner.openPurchase(HMApp.getPlayerService(), owner.book, chapterInfo, orderInfo);
        }
        if (owner.listener != null) {
            owner.listener.onChapterLoadedWithContent(owner.book, chapter, "success");
        }

        // BalanceRefreshCallback ignores the refreshed balance.
        UserManager.getInstance().fetchBalance(new BalanceRefreshCallback(this));
    }
}
