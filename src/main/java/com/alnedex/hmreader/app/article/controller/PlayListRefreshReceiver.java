/*
 * Receiver that ignores the intent contents and asks the playlist screen to redraw its rows
 * through refreshAdapter.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayListRefreshReceiver extends BroadcastReceiver {
  final ArticlePlayListActivity_ activity;

  PlayListRefreshReceiver(ArticlePlayListActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.refreshAdapter();
  }
}
