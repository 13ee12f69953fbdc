/*
 * Interface for reporting progress and the result of loading one audio chapter: start, error,
 * success with the chapter, and finish.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AudioChapter;

public interface AudioChapterCallback {

    void onStart();

    void onError(IflyException e);

    void onSuccess(AudioChapter audioChapter);

    void onFinish();

}
