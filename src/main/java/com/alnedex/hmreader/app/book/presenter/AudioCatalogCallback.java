/*
 * Receives the audio chapter catalog requested by BookReadPresenter.createChapterLoader. It
 * records the catalog size on the shared book when no count is known yet, and passes the list to
 * the presenter's readyListener. Start, error and finish events are ignored.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.AudioChapter;

import java.util.List;

class AudioCatalogCallback implements com.alnedex.hmreader.app.book.callback.AudioChapterListCallback {
    final BookReadPresenter presenter;

    AudioCatalogCallback(BookReadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onSuccess(List<AudioChapter> list) {
        // An empty or null catalog is dropped without any report, so neither the count nor the
        // listener is touched.
        if (!ListUtils.isEmpty(list)) {
            if (presenter.book.getAudioLatestChapterCount() == 0) {
                presenter.book.setAudioLatestChapterCount(list.size());
            }
            if (presenter.readyListener != null) {
                presenter.readyListener.onAudioChaptersLoaded(presenter, list);
            }
        }
    }

    @Override
    public void onError(IflyException exception) {

    }

    @Override
    public void onFinish() {

    }
}
