/*
 * Dialog button handler that closes the TTS switch dialog, sends a local broadcast to start TTS
 * listening for the captured book and chapter index, and clears the audio_to_tts_book_id
 * preference.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.Book;

class TtsListenStartClickListener implements AlertDialog.OnClickListener {
    final BookListenFragment controller;
    final Book book;
    final int chapterIndex;

    TtsListenStartClickListener(BookListenFragment controller, Book book, int chapterIndex) {
        this.controller = controller;
        this.book = book;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onClick(View view) {
        controller.ttsSwitchDialog.dismiss();
        Intent intent = new Intent("com.iflytek.ggread.ACTION_TTS_LISTEN_START");
        intent.putExtra("bookId", book.getBookId());
        intent.putExtra("chapterIndex", chapterIndex);
        // LocalBroadcastManager delivers only inside this app's process, to receivers registered
        // for this same action string.
        LocalBroadcastManager.getInstance(controller.getContext()).sendBroadcast(intent);
        // Written asynchronously, after the broadcast has been sent.
        PreferenceUtils.getInstance().putStringAsync("audio_to_tts_book_id", "");
    }
}
