/*
 * Interface for reporting the load of one AudioLrc object through start, success, error and finish
 * events.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AudioLrc;

public interface AudioLrcCallback {
    void onStart();
    void onSuccess(AudioLrc audioLrc);
    void onError(IflyException e);
    void onFinish();
}
