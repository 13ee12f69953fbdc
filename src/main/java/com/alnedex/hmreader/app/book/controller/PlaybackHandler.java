/*
 * Handler owned by the reading fragment: a message whose what is 0 calls the fragment's
 * startClock, and any other message code is ignored.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Handler;
import android.os.Message;

class PlaybackHandler extends Handler {
    
    final BookReadFragment owner;

    PlaybackHandler(BookReadFragment bookReadFragment) {
        this.owner = bookReadFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                owner.startClock();
                return;
            default:
                return;
        }
    }
}
