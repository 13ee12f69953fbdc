/*
 * Wraps an order listener for the page-flip reader and forwards each callback only while the
 * fragment's rootView is non-null, treating null as a closed page. A successful order still adds
 * the book to the shelf and updates the expiry display before that check, so the purchase takes
 * effect even after the page has closed.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.OrderListener;
import com.alnedex.hmreader.common.audio.BookHelper;

/**
 * 翻页阅读 章节购买代理类， 控制是否已经关闭，避免出错
 */
class PayCallbackProxy implements OrderListener {

    final BookReadFragment fragment;

    /**
     * Wrapped listener; it receives nothing while rootView is null.
     */
    final OrderListener callback;

    PayCallbackProxy(BookReadFragment fragment, OrderListener callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onLoadStart() {
        if (fragment.rootView == null/*closed*/) {
            return;
        }
        callback.onLoadStart();
    }

    @Override
    public void onChapterOrdered(TextChapter textChapter, OrderChapterInfo info) {
        //加入到书架
        BookHelper.getInstance().addToShelf(fragment.book);

        //跳转到新章节
        fragment.showExpired(textChapter, "onPaySuccess");

        // Checked after the shelf and expiry updates, so for a closed page only the wrapped
        // callback is skipped.
        if (fragment.rootView == null/*closed*/) {
            return;
        }
        callback.onChapterOrdered(textChapter, info);
    }

    @Override
    public void onLoadError(IflyException exception) {
        if (fragment.rootView == null/*closed*/) {
            return;
        }
        callback.onLoadError(exception);
    }

    @Override
    public void onLoadFinish() {
        if (fragment.rootView == null/*closed*/) {
            return;
        }
        callback.onLoadFinish();
    }
}
