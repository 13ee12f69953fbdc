/*
 * Broadcast receiver that turns player actions into calls on the read/listen activity. It shows
 * tips at the end or start of the book, plays a requested chapter and falls back when loading the
 * anchor fails. Actions that match no case are ignored.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ListenActionReceiver extends BroadcastReceiver {

    final BookReadListenActivity activity;

    ListenActionReceiver(BookReadListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A switch on a String throws NullPointerException if the intent carries no action.
        switch (intent.getAction()) {
            case "action.no.next.chapter":
                // An empty selection (null with -1 indexes) is reported to the read fragment, if
                // there is one, before the last-chapter tip is shown.
                if (activity.readFragment != null) {
                    activity.readFragment.onSelectionChanged(null, -1, -1, -1);
                }
                activity.showLastChapterTip(intent);
                break;
            case "action.no.prev.chapter":
                activity.showFirstChapterTip();
                break;
            case "action.play.chapter":
                activity.playChapterIfNeed(intent);
                break;
            case "action.load.anchor.failed":
                activity.showFailedTipAndSwitchMode(true);
                break;
        }
    }
}
