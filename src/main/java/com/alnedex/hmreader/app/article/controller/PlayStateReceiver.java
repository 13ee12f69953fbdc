/*
 * Receiver that reads the int "key.cur.state" extra and passes it to updatePlaybackState on its
 * activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class PlayStateReceiver extends BroadcastReceiver {

    final ArticlePlayerActivity_ activity;

    PlayStateReceiver(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        // getInt returns 0 when the key is absent, so a broadcast without this extra reports state
        // 0.
        int state = bundle.getInt("key.cur.state");
        activity.updatePlaybackState(state);
    }

}
