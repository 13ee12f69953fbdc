/*
 * Handler that clears the main activity's exitPending flag whenever it gets a message, whatever
 * the message holds.
 */
package com.alnedex.hmreader.common.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class ResetHandler extends Handler {
    final MainActivity owner;

    ResetHandler(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint("NewApi")
    public void handleMessage(Message msg) {
        owner.exitPending = false;
    }
}
