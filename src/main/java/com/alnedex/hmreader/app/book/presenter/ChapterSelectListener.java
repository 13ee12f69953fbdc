/*
 * Tells its owner which text or audio chapter was picked from an AudioChapterLoader, with one
 * method per kind of chapter.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.strategy.AudioChapterLoader;

public interface ChapterSelectListener {

    void onTextChapterSelected(AudioChapterLoader loader, TextChapter textChapter);

    void onAudioChapterSelected(AudioChapterLoader loader, AudioChapter audioChapter);

}
