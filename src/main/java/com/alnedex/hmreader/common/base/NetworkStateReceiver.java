/*
 * Broadcast receiver that routes intents to the host activity by action string: the
 * network-unavailable action calls onNetworkUnavailable, and either of two play-state actions
 * reads the current state extra and calls onPlayStateChanged.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.mine.controller.LoginActivity;

class NetworkStateReceiver extends BroadcastReceiver {

    final BaseActivity host;

    NetworkStateReceiver(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch(action) {
            case "com.iflytek.ggread.action.NETWORK_NOT_AVAILABLE":
                host.onNetworkUnavailable();
                break;
            case "com.alnedex.hmread.PLAYER_PLAY_STATE":
            // Both play-state actions fall into one branch, so either broadcast name is handled
            // identically.
            case "action.state.changed":
                Logging.d("xxx", "com.alnedex.hmread.PLAYER_PLAY_STATE");
                // A broadcast without the key.cur.state extra yields 0, which is passed on like
                // any other state value.
                int curState = intent.getIntExtra("key.cur.state", 0);
                host.onPlayStateChanged(curState);
                break;
            case "com.alnedex.hmread.WARNING_BUY_CHAPTER_DIALOG":
                if (!(context instanceof LoginActivity)) {
                    int chapterId = intent.getIntExtra("chapterId", 1);
                    Book book = intent.getParcelableExtra("book");
                }
                break;

        }
    }
}
