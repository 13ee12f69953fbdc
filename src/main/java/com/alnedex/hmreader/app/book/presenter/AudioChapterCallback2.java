/*
 * Receives the result of the audio chapter catalog request started by AudioChapterPresenter. It
 * stamps each chapter with the requesting book's id, stores the list through AudioChapterManager,
 * and forwards start, success, error and finish to the presenter's view. Every view call is
 * skipped while the presenter's view field is null.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.audio.AudioChapterManager;

import java.util.List;

class AudioChapterCallback2 extends ActionCallback<List<AudioChapter>> {

    final AudioChapterPresenter presenter;
    final Book book;

    AudioChapterCallback2(AudioChapterPresenter presenter, Book book) {
        this.presenter = presenter;
        this.book = book;
    }

    @Override
    public void onResponse(List<AudioChapter> object) {
        List<AudioChapter> audios = (List<AudioChapter>) object;
        saveAudioChapters(audios);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter.view != null) {
            presenter.view.onStart2();
        }
    }

    /**
     * Only a non-empty list is stamped, saved and reported, so a null or empty list produces no
     * onSuccess call. The book id is set before saving so the stored rows belong to this book.
     */
    public void saveAudioChapters(List<AudioChapter> audios) {
        if (!ListUtils.isEmpty(audios)) {
            for (AudioChapter audio : audios) {
                audio.setBookId(book.getBookId());
            }
            AudioChapterManager.getInstance().saveCatalog(audios);
            if (presenter.view != null) presenter.view.onSuccess(audios);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            presenter.view.onError(e);
        }
    }

    @Override
    public void onFinish() {
        if (presenter.view != null) {
            presenter.view.onFinish();
        }
    }
}
