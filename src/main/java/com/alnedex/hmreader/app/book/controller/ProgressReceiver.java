/*
 * Broadcast receiver for sentence-progress updates that routes each update by its player type
 * extra. Type 2 updates the read text, and type 1 updates the TTS hint.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProgressReceiver extends BroadcastReceiver {

    final BookReadListenActivity readActivity;

    ProgressReceiver(BookReadListenActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "action.progress.sentence":
                // A missing extra defaults to 0, which matches neither branch, so the update is
                // ignored.
                int playerType = intent.getIntExtra("player.type", 0);
                if (playerType == 2) {
                    readActivity.updateReadText(intent);
                } else if (playerType == 1) {
                    readActivity.updateTTSHint(intent);
                }
                break;
        }
    }
}
