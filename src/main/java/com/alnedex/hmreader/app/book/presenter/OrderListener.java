/*
 * Tracks one ordering run: a start, each ordered chapter with its order info, an error, and a
 * finish.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;

public interface OrderListener {

    void onLoadStart();

    void onChapterOrdered(TextChapter chapter, OrderChapterInfo orderChapterInfo);

    void onLoadError(IflyException exception);

    void onLoadFinish();
}
