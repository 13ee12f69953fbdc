/*
 * Handles the lyrics response for an audio chapter of BookReadPresenter. On success it starts
 * loading the text chapters the lyrics cover, one index at a time, through the owner's
 * loadTextForLrc. The owner's pendingChapters also serves as a marker: it stays null until the
 * first successful response and then collects the loaded chapters. Results and errors go to the
 * owner's readyListener.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.util.Log;
import android.util.SparseArray;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.MultiCallHandler;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.app.book.callback.AudioLrcCallback;

import java.util.List;

class LrcLoadCallback implements AudioLrcCallback {

    final AudioChapter chapter;
    final List chapterList;
    final MultiCallHandler handler;
    final BookReadPresenter owner;

    /***
     * Constructor.
     */
    LrcLoadCallback(BookReadPresenter readPresenter, AudioChapter audioChapter, List chapters, MultiCallHandler multiHandler) {
        owner = readPresenter;
        chapter = audioChapter;
        chapterList = chapters;
        handler = multiHandler;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(AudioLrc result) {
        // A non-null map means a response was already handled, so a repeated call is ignored.
        if (owner.pendingChapters != null) {
            Log.d("fgtian", "被回调了两次");
            return;
        }
        if (owner.readyListener == null) {
            return;
        }
        if (result == null) {
            Log.d("fgtian", "请求lrc出错");
            IflyException exception = new IflyException("2004", "\u52A0\u8F7D\u6B4C\u8BCD\u51FA\u9519");
            owner.readyListener.onAudioError(owner, exception);
            return;
        }
        Log.d("fgtian", "请求lrc成功");
        owner.readyListener.onAudioLoaded(owner, chapter, result);
        // Created after onAudioLoaded and before any text load, so TextChapterLoadCallback finds a
        // map to fill.
        owner.pendingChapters = new SparseArray();
        int fromChapterIndex = result.fromChapterIndex;
        int to = result.toChapterIndex;
        Log.d("fgtian", "开始为lrc而加载chapter");
        // Example: a range from 3 to 5 starts loading at index 3; a range from 5 to 3 delivers an
        // empty sorted list at once.
        if (to < fromChapterIndex) {
            Log.d("fgtian", "非法的区间值");
            List list = BookReadPresenter.toSortedList(owner.pendingChapters);
            owner.readyListener.onAudioTextsLoaded(owner, chapter, result, list);
            return;
        }
        owner.loadTextForLrc(result, chapter, chapterList, fromChapterIndex, handler);
    }

    @Override
    public void onError(IflyException exception) {
        Log.d("fgtian", "请求lrc出错");
        if (owner.readyListener != null) {
            owner.readyListener.onAudioError(owner, exception);
        }
    }

    @Override
    public void onFinish() {
    }
}
