/*
 * Interface for reporting progress of loading a list of audio chapters: start, error, success with
 * the whole list, and finish.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AudioChapter;

import java.util.List;

public interface AudioChapterListCallback {

    void onError(IflyException e);

    void onSuccess(List<AudioChapter> audioChapters);

    void onStart2();

    void onFinish();

}
