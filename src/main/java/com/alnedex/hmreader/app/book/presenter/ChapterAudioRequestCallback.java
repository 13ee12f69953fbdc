/*
 * Relays each stage of one audio-chapter request to the presenter's view: start, success, failure
 * and finish. Each stage is forwarded only when the presenter has a view reference whose get()
 * returns non-null. Before a successful chapter is handed on, it is tagged with the book id this
 * callback was built with.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AudioChapter;

class ChapterAudioRequestCallback extends ActionCallback<AudioChapter> {

    final ChapterAudioPresenter presenter;
    /**
     * Book id stamped onto every chapter this request returns.
     */
    final String bookId;

    ChapterAudioRequestCallback(ChapterAudioPresenter presenter, String bookId) {
        this.presenter = presenter;
        this.bookId = bookId;
    }

    @Override
    public void onResponse(AudioChapter object) {
        AudioChapter audioChapter = (AudioChapter) object;
        handleChapter(audioChapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().onStart();
        }
    }

    public void handleChapter(AudioChapter chapter) {
        // A null chapter is not dropped; it still reaches the view's onSuccess, untagged, so the
        // view must handle null.
        if (chapter != null) {
            chapter.setBookId(bookId);
        }
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().onSuccess(chapter);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().onError(e);
        }
    }

    @Override
    public void onFinish() {
        // The base class finishes first, then the view is told.
        super.onFinish();
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().onFinish();
        }
    }

}
