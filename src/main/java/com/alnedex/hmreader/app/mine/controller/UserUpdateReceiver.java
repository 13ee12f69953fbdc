/*
 * Receiver that MineFragmentImpl registers for the user-update action; each delivery redraws the
 * header through onUserUpdated, and the intent's contents are not read.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserUpdateReceiver extends BroadcastReceiver {

    final MineFragmentImpl fragment;

    UserUpdateReceiver(MineFragmentImpl mineFragmentImpl) {
        fragment = mineFragmentImpl;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.onUserUpdated();
    }
}
