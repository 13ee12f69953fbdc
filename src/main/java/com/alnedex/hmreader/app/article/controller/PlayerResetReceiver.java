/*
 * Receiver that calls showNoNextArticle on its ArticlePlayerActivity_ for every broadcast it gets,
 * ignoring the intent's contents.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerResetReceiver extends BroadcastReceiver {

    final ArticlePlayerActivity_ activity;

    PlayerResetReceiver(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.showNoNextArticle();
    }

}
