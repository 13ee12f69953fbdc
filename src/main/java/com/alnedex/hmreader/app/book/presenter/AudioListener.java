/*
 * Receives results from an AudioChapterLoader as it fetches audio chapters, lyrics and matching
 * text. Every method passes the reporting loader first, so one listener can serve several loaders.
 * Lyric failure has its own callback, separate from audio failure.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.strategy.AudioChapterLoader;

import java.util.List;

public interface AudioListener {

    void onAudioLoaded(AudioChapterLoader loader, AudioChapter audio, AudioLrc lrc);

    void onLrcError(AudioChapterLoader loader, AudioChapter audio, AudioLrc lrc, IflyException exception);

    void onAudioTextsLoaded(AudioChapterLoader loader, AudioChapter audio, AudioLrc lrc, List<TextChapter> texts);

    void onAudioError(AudioChapterLoader loader, IflyException exception);

    void onAudioChaptersLoaded(AudioChapterLoader loader, List<AudioChapter> chapters);
}
