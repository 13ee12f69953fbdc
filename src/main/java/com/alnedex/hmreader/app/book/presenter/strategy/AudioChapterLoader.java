/*
 * Contract for loading one audio chapter or a run of them for a book. The three with-methods
 * return a loader, so configuration can be chained before loadAudio or loadAudioChapters, each of
 * which returns a CallHandler. PresenterFactory picks the implementation by book type.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import com.iflytek.lab.handler.CallHandler;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoadListener;
import com.alnedex.hmreader.app.book.presenter.AudioListener;
import com.alnedex.hmreader.app.book.presenter.ChapterSelectListener;

import java.util.List;

public interface AudioChapterLoader {

    AudioChapterLoader withConfigs(ChapterLoadListener listener);

    AudioChapterLoader withCallbacks(AudioListener listener);

    AudioChapterLoader withCacheOptions(ChapterSelectListener listener);

    CallHandler loadAudio(Book book, AudioChapter audio, String downloadType, int offset);

    CallHandler loadAudioChapters(Book book, AudioChapter audio, List<TextChapterInfo> chapters);
}
