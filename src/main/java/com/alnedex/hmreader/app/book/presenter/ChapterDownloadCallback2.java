/*
 * Handles one download-info request for a book, site and index range. It relays results to the
 * presenter's weakly held view, stores the raw response through the model and reissues the request
 * on failure. The retry counter lives in the presenter, so all callbacks of one presenter share
 * it; success or a final failure resets it to 0.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.TextChapterDownloadInfo;

import java.util.List;

class ChapterDownloadCallback2 extends ActionCallback<List<TextChapterDownloadInfo>> {
    final ChapterDownloadPresenter presenter;
    final String siteId;
    final int startIndex;
    final int endIndex;
    final String bookId;

    /**
     * Arguments in order: presenter, site id, start index, end index, book id.
     */
    ChapterDownloadCallback2(ChapterDownloadPresenter chapterDownloadPresenter, String str, int i, int i2, String str2) {
        this.presenter = chapterDownloadPresenter;
        this.siteId = str;
        this.startIndex = i;
        this.endIndex = i2;
        this.bookId = str2;
    }

    @Override
    public void onResponse(List<TextChapterDownloadInfo> o) {
        presenter.retryCount = 0;
        deliverChapters((List) o);
    }

    @Override
    public void onStart() {
        if (presenter.viewRef != null) {
            if (presenter.viewRef.get() != null) {
                presenter.viewRef.get().onStart();
            }
        }
    }

    @Override
    public void onRawResponse(String res) {
        // Stores the unparsed response text under the site and index range.
        presenter.model.saveDownloadInfo(siteId, startIndex, endIndex, res);
    }

    public void deliverChapters(List<TextChapterDownloadInfo> chapterList) {
        if (presenter.viewRef != null) {
            if (presenter.viewRef.get() != null) {
                presenter.viewRef.get().onSuccess(chapterList);
            }
        }
    }

    @Override
    public void onFailure(IflyException e) {
        // retry the same request before reporting the error
        if (presenter.retryCount <= 5) {
            presenter.retryCount++;
            presenter.model.loadDownloadInfo(bookId, siteId, startIndex, endIndex, this);
        } else {
            presenter.retryCount = 0;
            if (presenter.viewRef != null) {
                if (presenter.viewRef.get() != null) {
                    presenter.viewRef.get().onError(e);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        if (presenter.viewRef != null) {
            if (presenter.viewRef.get() != null) {
                presenter.viewRef.get().onFinish();
            }
        }
    }
}
