/*
 * Order listener used when a chapter is to be played. After a successful order it fetches the
 * app's player service and shows a cellular-data warning. CellularPlayConfirmCallback receives the
 * answer to that warning and starts playback with this listener's book. Load errors are shown as a
 * message on the host, and load start and finish are ignored.
 */
package com.alnedex.hmreader.common.base;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OrderChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.OrderListener;
import com.alnedex.hmreader.app.service.PlayerService;

class PlayChapterCallback implements OrderListener {

    final BaseActivity host;

    final Book book;

    PlayChapterCallback(BaseActivity host, Book book) {
        this.host = host;
        this.book = book;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadError(IflyException e) {
        Logging.d("appdev", "onPayFailure");
        // A null exception shows nothing at all.
        if (e != null) {
            host.showMessage(e.getMessage());
        }
    }

    @Override
    public void onChapterOrdered(final TextChapter chapter, OrderChapterInfo info) {
        if (chapter != null) {
            PlayerService service = HMApp.getPlayerService();
            // With a null chapter or no player service available, no warning is shown and nothing
            // plays.
            if (service != null) {
                DialogUtils.ConfirmCallback callback = new CellularPlayConfirmCallback(this, service, chapter);
                DialogUtils.showCellularWarning(host.activity, R.string.play_audio_under_cellular_title, R.string.play_audio_under_cellular_message, callback);
            }
        }
    }

    @Override
    public void onLoadFinish() {

    }
}
