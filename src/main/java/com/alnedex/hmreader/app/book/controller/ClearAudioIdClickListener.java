/*
 * Dialog button handler that closes the fragment's TTS switch dialog and asynchronously stores an
 * empty string under the audio_to_tts_book_id preference, replacing any book id saved there.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.PreferenceUtils;

class ClearAudioIdClickListener implements AlertDialog.OnClickListener {
    final BookListenFragment controller;

    ClearAudioIdClickListener(BookListenFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.ttsSwitchDialog.dismiss();
        PreferenceUtils.getInstance().putStringAsync("audio_to_tts_book_id", "");
    }
}
