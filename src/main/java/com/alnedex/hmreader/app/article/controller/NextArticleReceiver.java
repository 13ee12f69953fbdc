/*
 * Receiver that takes the Article parcelable stored under "next.article" and hands it to
 * setArticle on its activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnedex.hmreader.app.bean.Article;

class NextArticleReceiver extends BroadcastReceiver {

    final ArticlePlayerActivity_ activity;

    NextArticleReceiver(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras fall back to an empty Bundle, and setArticle then receives null.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Article article = bundle.getParcelable("next.article");
        activity.setArticle(article);
    }

}
