/*
 * When run, reports a start to the service only if it is still preparing; otherwise it does
 * nothing.
 */
package com.alnedex.hmreader.app.service;

class PlaybackToggleTask implements Runnable {

    private final PlayerService service;

    PlaybackToggleTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.isPreparing()) {
            service.reportStart();
        }
    }
}
