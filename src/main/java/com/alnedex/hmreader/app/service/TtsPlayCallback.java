/*
 * Handles a loaded text chapter by speaking it directly, without looking for an audio version. A
 * free chapter is announced by a play broadcast with player type 2 and key.switched true, then
 * spoken from position 0. If a cellular warning applies and the voice source is not offline, a
 * network tip is broadcast and the player is released instead. A paid chapter, a chapter error and
 * a pay notice each broadcast a buy request.
 */
package com.alnedex.hmreader.app.service;

import android.content.Intent;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader;
import com.alnedex.hmreader.common.base.DialogUtils;

class TtsPlayCallback implements ChapterLoader.ChapterLoadCallback{
    final PlayerService service;
    final boolean keepPlaying;
    final boolean forcePlay;

    TtsPlayCallback(PlayerService service, boolean keepPlaying, boolean forcePlay) {
        this.service = service;
        this.keepPlaying = keepPlaying;
        this.forcePlay = forcePlay;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadSuccess(TextChapter textChapter) {
        if (textChapter == null) {
            // A null chapter calls reportStop only when keepPlaying is set; otherwise nothing
            // happens.
            if (keepPlaying) {
                service.reportStop();
            }
        } else {
            if (TextChapter.isPayChapter(service.book, textChapter)) {
                Intent intent = new Intent("action.buy.book").putExtra("chapter", textChapter).putExtra("book.info", service.book);
                android.support.v4.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                // A paid chapter calls reportStop under the same keepPlaying test.
                if (keepPlaying) {
                    service.reportStop();
                }
            } else {
                Intent intent = new Intent("action.play.chapter");
                intent.putExtra("chapter", textChapter);
                intent.putExtra("key.switched", true);
                intent.putExtra("player.type", 2);
                android.support.v4.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                // A null source counts as online, so the cellular tip can still apply.
                boolean offlineSource = service.source != null && service.source.identifier.isOffline();
                if (DialogUtils.needsCellularWarning(service) && !offlineSource) {
                    Intent tipIntent = new Intent("action.tip.network.tts").putExtra("chapter", textChapter);
                    android.support.v4.content.LocalBroadcastManager.getInstance(service).sendBroadcast(tipIntent);
                    // reportStop here runs when either flag is set, while resumeBook below is set
                    // when keepPlaying is off or play is forced.
                    if (keepPlaying || forcePlay) {
                        service.reportStop();
                    }
                    // The player is released whatever the flags are, so nothing is spoken on this
                    // path.
                    service.releasePlayer();
                } else {
                    if (!keepPlaying || forcePlay) {
                        service.resumeBook = service.book;
                    }
                    // Speech starts at position 0, using the service's current chapter info and
                    // audio lists.
                    service.playText(service.book, service.textChapterInfos, service.audioChapters, textChapter, 0, true);
                }
            }
        }
    }

    @Override
    public void onLoadFailed(IflyException e) {
        Logging.d("readerdev", "load chapter for TTS failed");
        // A failed load calls reportStop only when keepPlaying is set; otherwise it only logs.
        if (keepPlaying) {
            service.reportStop();
        }
    }

    @Override
    public void onChapterError(TextChapter errorChapter) {
        Logging.d("readerdev", "load chapter for TTS balance insufficient");
        // Chapter errors and pay notices broadcast the buy request but never call reportStop,
        // unlike the paid-chapter path in onLoadSuccess.
        Intent intent = new Intent("action.buy.book").putExtra("chapter", errorChapter).putExtra("book.info", service.book);
        android.support.v4.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    @Override
    public void onPayChapter(TextChapter payChapter) {
        Logging.d("readerdev", "load chapter for TTS need pay");
        Intent intent = new Intent("action.buy.book").putExtra("chapter", payChapter).putExtra("book.info", service.book);
        android.support.v4.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    @Override
    public void onLoadFinish() {

    }
}
