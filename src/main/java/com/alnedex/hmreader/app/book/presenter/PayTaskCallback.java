/*
 * Reports the result of a ChapterPayTask order to the purchaser's view. Errors are reported
 * remotely and shown, and then loading ends; success passes the task's own chapter and the order
 * to the view.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.book.callback.OrderResultCallback;
import com.alnedex.hmreader.common.util.ExceptionHandler;

class PayTaskCallback implements OrderResultCallback {

    final ChapterPayTask task;

    PayTaskCallback(ChapterPayTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {
        if (task.presenter.view != null) {
            task.presenter.view.onLoadStart();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(IflyException e) {
        task.book.toString();
        // A null error still produces a report, with "null" in the message.
        ExceptionHandler.reportError("error.pay", new Exception("购买书籍失败:" + e));
        if (task.presenter.view != null) {
            task.presenter.view.onLoadError(e);
            task.presenter.view.onLoadFinish();
        }
    }

    @Override
    public void onSuccess(OrderChapterInfo orderChapterInfo) {
        if (task.presenter.view != null) {
            // Success sends only onChapterOrdered here, with no onLoadFinish.
            task.presenter.view.onChapterOrdered(task.chapter, orderChapterInfo);
        }
    }
}
