package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ArticleNumReceiver extends BroadcastReceiver {
    final ArticleAuthorDetailActivity_ activity;

    ArticleNumReceiver(ArticleAuthorDetailActivity_  activity) {
        this.activity = activity;
    }

    /**
     * This method is called when the BroadcastReceiver is receiving an Intent
     * broadcast.
     *
     * @param context The Context in which the receiver is running.
     * @param intent  The Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        int articleNum = bundle.getInt("articleNum");
        activity.setArticleCount(articleNum);
    }
}
