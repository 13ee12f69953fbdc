/*
 * Starts a lyrics load for one audio chapter, using a fresh LrcLoader for each call, and returns
 * that loader's CallHandler. Results reach the stored view through LrcCallback.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.handler.CallHandler;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.book.callback.AudioLrcCallback;
import com.alnedex.hmreader.app.book.model.LrcLoader;

public class LrcPresenter{
    AudioLrcCallback view;

    public LrcPresenter(AudioLrcCallback view){
        this.view = view;
    }

    public CallHandler loadLrc(final AudioChapter audioChapter){
        LrcLoader loader = new LrcLoader();
        return loader.load(audioChapter, new LrcCallback(this));
    }
}
