/*
 * Receiver that reads the "err_msg" string extra from a broadcast and shows it as a toast on its
 * activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ErrorMessageReceiver extends BroadcastReceiver {

    final ArticlePlayerActivity_ activity;

    ErrorMessageReceiver(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without extras gets an empty Bundle, so getString yields null instead of
        // failing on a missing Bundle.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String message = bundle.getString("err_msg");
        activity.showToast(message);
    }

}
