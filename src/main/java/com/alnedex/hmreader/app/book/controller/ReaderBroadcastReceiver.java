/*
 * Receives player and download broadcasts for the listen fragment and maps each action to one
 * fragment update. Timer actions refresh the timer icon, a feed failure shows its error message, a
 * feed success clears the error, and a completed download refreshes the download button.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ReaderBroadcastReceiver extends BroadcastReceiver {

    final BookListenFragment owner;

    ReaderBroadcastReceiver(BookListenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions not listed fall through the switch and are ignored.
        switch (action) {
            case "com.iflytek.ggread.action.TIME_PLAYER":
                owner.updateTimerIcon();
                break;
            case "com.iflytek.ggread.action.TIMER_END  ":
                owner.updateTimerIcon();
                break;
            case "com.iflytek.ggread.action.FEED_FAILD":
                Bundle extras = intent.getExtras();
                // A broadcast without extras gets an empty Bundle so that getString can still be
                // called; the message passed to showMessage is then null.
                if (extras == null) {
                    extras = new Bundle();
                }
                String msg = extras.getString("err_msg");
                owner.showMessage(msg);
                break;
            case "com.iflytek.ggread.action.FEED_SUCCESS":
                owner.clearFeedError();
                break;
            case "com.alnedex.hmread.ACTION_DOWNLOAD_COMPLETE":
                owner.refreshDownloadButton();
                break;
        }
    }
}
