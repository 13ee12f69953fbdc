/*
 * Order callback for a chapter purchase. Finish, success and error each clear the host's buying
 * flag, and a completed order refreshes the current chapter with the chapter returned by the
 * order.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import android.util.Log;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.OrderListener;

class PayResultCallback implements OrderListener {

    final BookChapterModel host;

    PayResultCallback(BookChapterModel host) {
        this.host = host;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
        host.buying = false;
        Log.d("pay_dev", "onPayEnd");
    }


    @Override
    public void onChapterOrdered(TextChapter chapter, OrderChapterInfo orderInfo) {
        host.buying = false;
        //订购完成
        host.refreshCurChapter(chapter);
    }

    @Override
    public void onLoadError(IflyException ex) {
        // Cleared on errors too, so buying is reset whatever the outcome.
        host.buying = false;
        if (ex != null && "8001".equals(ex.getCode())) {

        }
    }
}
