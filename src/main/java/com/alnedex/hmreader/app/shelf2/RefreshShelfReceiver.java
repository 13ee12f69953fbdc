/*
 * Broadcast receiver that calls refreshData on the fragment for each intent delivered to it.
 */
package com.alnedex.hmreader.app.shelf2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshShelfReceiver extends BroadcastReceiver {

    final BookShelfFragment_ fragment;

    RefreshShelfReceiver(BookShelfFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshData();
    }
}
