/*
 * Interface for reporting the load of a BookRecommendation through start, error, success and
 * finish events.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BookRecommendation;

public interface BookRecommendationCallback {

    void onError(IflyException e);

    void onSuccess(BookRecommendation bookRecommendation);

    void onStart();

    void onFinish();
}
