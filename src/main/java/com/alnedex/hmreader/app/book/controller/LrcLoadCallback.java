/*
 * Audio loader listener that keeps the activity's lyric and text-chapter data in step with loading
 * results. On success it passes the loaded lyric or text chapters through. On error it clears the
 * matching value with null.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.AudioListener;
import com.alnedex.hmreader.app.book.presenter.strategy.AudioChapterLoader;

import java.util.List;

class LrcLoadCallback implements AudioListener {

    final BookReadListenActivity readActivity;

    LrcLoadCallback(BookReadListenActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onAudioChaptersLoaded(AudioChapterLoader loader, List<AudioChapter> chapters) {
        //不通知外界
    }

    @Override
    public void onAudioLoaded(AudioChapterLoader loader, AudioChapter audioChapter, AudioLrc playInfo) {
        readActivity.setAudioLrc(playInfo);
    }

    @Override
    public void onAudioError(AudioChapterLoader loader, IflyException e) {
        // The cast gives the null argument the static type AudioLrc for overload resolution.
        readActivity.setAudioLrc((AudioLrc) null);
    }

    @Override
    public void onAudioTextsLoaded(AudioChapterLoader loader, AudioChapter audioChapter, AudioLrc playInfo, List<TextChapter> textChapters) {
        // Only the text chapters go to the activity; the lyric and audio chapter given here are
        // not passed on.
        readActivity.setTextChapters(textChapters);
    }

    @Override
    public void onLrcError(AudioChapterLoader loader, AudioChapter audioChapter, AudioLrc playInfo, IflyException e) {
        // A lyric error clears the text chapters rather than the lyric; the cast types the null
        // argument as a list.
        readActivity.setTextChapters((List<TextChapter>) null);
    }
}
