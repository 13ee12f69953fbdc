/*
 * Interface for reporting a chapter order through start, error, success with its OrderChapterInfo,
 * and finish.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;

public interface OrderResultCallback {

    void onError(IflyException e);

    void onSuccess(OrderChapterInfo orderChapterInfo);

    void onStart();

    void onFinish();

}
