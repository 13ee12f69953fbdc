/*
 * Decides how to continue once a text chapter has loaded and the audio playlist is known: play the
 * human-read audio chapter that covers it, or fall back to speaking the text chapter. It is
 * created by TtsChapterLoadCallback, whose service and keepPlaying and forcePlay flags it reads,
 * and it is passed to the service's playlist load, which calls onLoaded or onEmpty. On both routes
 * the chosen chapter is announced by local broadcast. Where a cellular warning applies, a tip is
 * broadcast and the player is released instead of playing. A paid text chapter is not spoken; a
 * buy request is broadcast instead.
 */
package com.alnedex.hmreader.app.service;

import android.content.Intent;

import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.base.DialogUtils;
import com.alnedex.hmreader.common.cache.ContentFileManager;

import java.util.List;

class AudioChapterSwitchCallback implements PlayerService.PlaylistCallback{
    final TtsChapterLoadCallback callback;
    final TextChapter chapter;

    AudioChapterSwitchCallback(TtsChapterLoadCallback callback, TextChapter chapter) {
        this.callback = callback;
        this.chapter = chapter;
    }

    @Override
    public void onLoaded(List<AudioChapter> chapters) {
        //自动切换章节并播放(有真人的情况)
        int idx = NumberUtils.parseInt( chapter.getChapterIndex(), -1);
        // The index is parsed with -1 as the default, so an unparsable chapter index skips the
        // audio search and the text is spoken.
        if (idx >= 0) {
            AudioChapter audioChapter = null;
            // Takes the first audio chapter whose inclusive text-chapter range covers the index,
            // skipping null entries. For example, index 7 matches a chapter spanning 5 to 9.
            for (AudioChapter c : chapters) {
                if (c == null) continue;
                int start = c.getStartTextChapterId();
                int end = c.getEndTextChapterId();
                if (idx >= start && idx <= end) {
                    audioChapter = c;
                    break;
                }
            }
            // No audio chapter covers this text chapter, so it is spoken instead.
            if (audioChapter == null) {
                playChapterAsTts();
                return;
            }
            // The warning path needs both a cellular warning and audio that is not fully cached,
            // so a complete local copy still plays on cellular.
            if (DialogUtils.needsCellularWarning(callback.service) && !ContentFileManager.getInstance().isChapterAudioComplete(audioChapter)) {
                Intent intent = new Intent("action.tip.network.aud").putExtra("audio.chapter", audioChapter);
                android.support.v4.content.LocalBroadcastManager.getInstance(callback.service).sendBroadcast(intent);
                // reportStop runs unless keepPlaying is set, and it always runs when play is
                // forced.
                if (!callback.keepPlaying || callback.forcePlay) {
                    callback.service.reportStop();
                }
                // The player is released whatever the flags are, so no audio plays on this path.
                callback.service.releasePlayer();
            } else {
                if (!callback.keepPlaying || callback.forcePlay) {
                    // resumeBook is set to the current book under the same flag test that guards
                    // reportStop on the warning path.
                    callback.service.resumeBook = callback.service.book;
                }
                callback.service.playAudioChapter(callback.service.book, callback.service.textChapterInfos, audioChapter, chapters, true);
            }
            // This is sent after either branch, so listeners learn of the switched audio chapter
            // (player type 1) even when a network tip held playback back.
            Intent intent = new Intent("action.play.chapter");
            intent.putExtra("key.switched", true);
            intent.putExtra("player.type", 1);
            intent.putExtra("audio.chapter", audioChapter);
            android.support.v4.content.LocalBroadcastManager.getInstance(callback.service).sendBroadcast(intent);
        } else {
            playChapterAsTts();
        }
    }

    @Override
    public void onEmpty() {
        playChapterAsTts();
    }

    /**
     * Fallback when no audio applies. A paid chapter triggers a buy broadcast. Any other chapter
     * is announced with player type 2 and key.switched false, then spoken from position 0 unless a
     * network tip applies.
     */
    private void playChapterAsTts() {
        if (TextChapter.isPayChapter(callback.service.book, chapter)) {
            Intent intent = new Intent("action.buy.book").putExtra("chapter", chapter).putExtra("book.info", callback.service.book);
            android.support.v4.content.LocalBroadcastManager.getInstance(callback.service).sendBroadcast(intent);
        } else {
            Intent intent = new Intent("action.play.chapter");
            intent.putExtra("chapter", chapter);
            intent.putExtra("key.switched", false);
            intent.putExtra("player.type", 2);
            android.support.v4.content.LocalBroadcastManager.getInstance(callback.service).sendBroadcast(intent);
            // An offline voice source needs no network, so it suppresses the cellular tip. A null
            // source counts as online.
            boolean offlineSource = callback.service.source != null && callback.service.source.identifier.isOffline();
            if (DialogUtils.needsCellularWarning(callback.service) && !offlineSource) {
                Intent tipIntent = new Intent("action.tip.network.tts").putExtra("chapter", chapter);
                android.support.v4.content.LocalBroadcastManager.getInstance(callback.service).sendBroadcast(tipIntent);
                if (!callback.keepPlaying || callback.forcePlay) {
                    callback.service.reportStop();
                }
                callback.service.releasePlayer();
            } else {
                if (!callback.keepPlaying || callback.forcePlay) {
                    callback.service.resumeBook = callback.service.book;
                }
                // Speech starts at position 0, using the service's current chapter info and audio
                // lists.
                callback.service.playText(callback.service.book, callback.service.textChapterInfos, callback.service.audioChapters, chapter, 0, true);
            }
        }
    }
}
