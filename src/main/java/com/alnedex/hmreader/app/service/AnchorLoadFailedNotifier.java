/*
 * Runnable that, when run, sends an in-process local broadcast announcing that loading an anchor
 * failed, using the service as the context.
 */
package com.alnedex.hmreader.app.service;

import android.content.Intent;

class AnchorLoadFailedNotifier implements Runnable {
    final PlayerService service;

    AnchorLoadFailedNotifier(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Intent intent = new Intent("action.load.anchor.failed");
        android.support.v4.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }
}
