/*
 * Loads a chapter after it has been ordered and passes it, together with the order info, to the
 * view. A failed load calls ChapterPurchaser.queryChapterInfo again with the same arguments and a
 * retry count raised by one, so each attempt gets a fresh instance.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.content.Context;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;

class ChapterInfoQuery implements ChapterLoader.ChapterLoadCallback {

    final ChapterPurchaser presenter;
    final OrderChapterInfo info;
    final int retryCount;
    final Context context;
    final Book book;
    final int index;
    final int flag;

    ChapterInfoQuery(ChapterPurchaser presenter, OrderChapterInfo info, int retryCount, Context context, Book book, int index, int flag) {
        this.presenter = presenter;
        this.info = info;
        this.retryCount = retryCount;
        this.context = context;
        this.book = book;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onChapterError(TextChapter textChapter) {

    }

    @Override
    public void onPayChapter(TextChapter textChapter) {

    }

    @Override
    public void onLoadSuccess(TextChapter textChapter) {
        Logging.d("buy_dev", "查询章节信息成功");
        if (presenter.view != null) {
            presenter.view.onChapterOrdered(textChapter, info);
            presenter.view.onLoadFinish();
        }
    }

    @Override
    public void onLoadFailed(IflyException error) {
        Logging.e("buy_dev", "查询章节信息失败");
        // Starting from 0, counts 0 through 4 retry, so the error reaches the view after the sixth
        // failed load, at count 5.
        if (retryCount < 5) {
            presenter.queryChapterInfo(context, book, index, flag, info, retryCount + 1);
        } else {
            if (presenter.view != null) {
                presenter.view.onLoadError(error);
                presenter.view.onLoadFinish();
            }
        }
    }

    @Override
    public void onLoadFinish() {

    }
}
