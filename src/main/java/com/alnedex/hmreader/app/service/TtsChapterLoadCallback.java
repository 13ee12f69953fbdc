/*
 * Handles the result of loading a text chapter for playback. A loaded chapter is passed to the
 * service's playlist load inside a new AudioChapterSwitchCallback, which shares this callback's
 * service and flags and then chooses audio or speech. A null chapter or a failed load broadcasts a
 * request to change the source site. A chapter error or a pay notice broadcasts a buy request with
 * that chapter and the book. In each of these failure cases, reportStop is called only when
 * keepPlaying is false. Start, finish and every outcome are logged under the readerdev tag.
 */
package com.alnedex.hmreader.app.service;

import android.content.Intent;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader;

class TtsChapterLoadCallback implements ChapterLoader.ChapterLoadCallback{
    final PlayerService service;
    /**
     * AudioChapterSwitchCallback reads keepPlaying and forcePlay as well.
     */
    final boolean keepPlaying;
    final boolean forcePlay;

    TtsChapterLoadCallback(PlayerService service, boolean keepPlaying, boolean forcePlay) {
        this.service = service;
        this.keepPlaying = keepPlaying;
        this.forcePlay = forcePlay;
    }

    @Override
    public void onLoadStart() {
        Logging.d("readerdev", "load chapter for TTS start");
    }

    @Override
    public void onLoadSuccess(TextChapter textChapter) {
        Logging.d("readerdev", "load chapter for TTS success");
        // A successful load that yields no chapter is handled like a failed load.
        if (textChapter == null) {
            Intent errorIntent = new Intent("action.change.source.site").putExtra("book.info", service.book);
            android.support.v4.content.LocalBroadcastManager.getInstance(service).sendBroadcast(errorIntent);
            if (!keepPlaying) {
                service.reportStop();
            }
        } else {
            service.loadPlaylist(new AudioChapterSwitchCallback(this, textChapter));
        }
    }

    @Override
    public void onLoadFailed(IflyException e) {
        Logging.d("readerdev", "load chapter for TTS failure");
        Intent console = new Intent("action.change.source.site").putExtra("book.info", service.book);
        android.support.v4.content.LocalBroadcastManager.getInstance(service).sendBroadcast(console);
        if (!keepPlaying) {
            service.reportStop();
        }
    }

    @Override
    public void onChapterError(TextChapter errorChapter) {
        Logging.d("readerdev", "load chapter for TTS balance insufficient");
        Intent intent = new Intent("action.buy.book").putExtra("chapter", errorChapter).putExtra("book.info", service.book);
        android.support.v4.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        if (!keepPlaying) {
            service.reportStop();
        }
    }

    @Override
    public void onPayChapter(TextChapter payChapter) {
        Logging.d("readerdev", "load chapter for TTS need pay");
        Intent intent = new Intent("action.buy.book").putExtra("chapter", payChapter).putExtra("book.info", service.book);
        android.support.v4.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        if (!keepPlaying) {
            service.reportStop();
        }
    }

    @Override
    public void onLoadFinish() {
        Logging.d("readerdev", "load chapter for TTS end");
    }
}
