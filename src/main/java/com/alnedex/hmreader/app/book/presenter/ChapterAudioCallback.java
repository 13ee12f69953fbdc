/*
 * Runs when the audio lookup for a text chapter finishes and decides whether the reader plays
 * audio or shows text. An audio chapter with a non-blank URL is selected, pendingChapters is
 * cleared, and LRC loading starts on the same handler. A blank URL, a null chapter or an error
 * falls back to the text chapter. Without a loadListener on the presenter nothing happens, not
 * even the LRC step.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.TextChapter;

import java.util.List;

class ChapterAudioCallback implements com.alnedex.hmreader.app.book.callback.AudioChapterCallback {
    final BookReadPresenter presenter;
    final TextChapter textChapter;
    final List chapterList;
    final MultiCallHandler handler;

    ChapterAudioCallback(BookReadPresenter presenter, TextChapter textChapter, List chapterList, MultiCallHandler handler) {
        this.presenter = presenter;
        this.textChapter = textChapter;
        this.chapterList = chapterList;
        this.handler = handler;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(AudioChapter audioChapter) {
        if (presenter.loadListener != null) {
            if (audioChapter != null && !StringUtils.isBlank(audioChapter.getAudioUrl())) {
                presenter.loadListener.onAudioChapterSelected(presenter, audioChapter);
                // This is cleared before loadLrc so the new pass starts without chapters from an
                // earlier one.
                presenter.pendingChapters = null;
                presenter.loadLrc(audioChapter, chapterList, handler);

            } else {
                presenter.loadListener.onTextChapterSelected(presenter, textChapter);
            }
        }

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(IflyException exception) {
        if (presenter.loadListener != null) {
            presenter.loadListener.onTextChapterSelected(presenter, textChapter);
        }
    }
}
