/*
 * Interface for a chapter order: one call when it starts, then one call carrying success, the
 * order info and any error.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;

public interface ChapterOrderCallback {

    void onStart();

    void onOrderResult(boolean success, OrderChapterInfo orderChapterInfo, IflyException error);

}
