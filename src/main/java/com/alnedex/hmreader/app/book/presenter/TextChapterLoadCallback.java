/*
 * Receives the text chapter loaded for one index of a lyrics range. While that result is still
 * wanted, it hands the chapter to the main handler, where ChapterTextPostRunnable stores it and
 * loads the next index. The fields carry the chain's state from one step to the next.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.util.Log;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.MultiCallHandler;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.app.bean.TextChapter;

import java.util.List;

class TextChapterLoadCallback implements ChapterLoader.ChapterLoadCallback {

    final AudioChapter chapter;
    final List chapterList;
    final int index;
    final AudioLrc lrc;
    final MultiCallHandler handler;
    final BookReadPresenter owner;

    /***
     * Constructor.
     */
    TextChapterLoadCallback(BookReadPresenter readPresenter, AudioLrc audioLrc, AudioChapter audioChapter, List chapters, int index1, MultiCallHandler multiHandler) {
        owner = readPresenter;
        lrc = audioLrc;
        chapter = audioChapter;
        chapterList = chapters;
        index = index1;
        handler = multiHandler;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadSuccess(TextChapter textChapter) {
        // The owner's pendingCallbacks decides whether this result is still wanted; a callback no
        // longer in it is ignored.
        if (!owner.pendingCallbacks.contains(this)) {
            return;
        }
        owner.pendingCallbacks.remove(this);
        // Without a chapter, a chapter map or lyrics, the chain stops here: the case is only
        // logged and the listener is not told.
        if ((textChapter != null) && (owner.pendingChapters != null) && (lrc != null)) {
            owner.mainHandler.post(new ChapterTextPostRunnable(this, textChapter));
            return;
        }
        Log.d("fgtian", "为lrc加载textchapter失败1");
    }

    @Override
    public void onLoadFailed(IflyException exception) {
        Log.d("fgtian", "为lrc加载textchapter失败2: " + exception);
        // A failure ends the chain and reports the audio chapter, the lyrics and the exception to
        // the listener.
        owner.pendingCallbacks.remove(this);
        if (owner.readyListener != null) {
            owner.readyListener.onLrcError(owner, chapter, lrc, exception);
        }
    }

    @Override
    public void onLoadFinish() {
    }

    @Override
    public void onPayChapter(TextChapter textChapter) {
    }

    @Override
    public void onChapterError(TextChapter textChapter) {
    }
}
