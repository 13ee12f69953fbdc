/*
 * Runnable that, when run, reports playback completion at the stored index to the service's
 * onPlaybackCompleted.
 */
package com.alnedex.hmreader.app.service;

class ChapterSeekTask implements Runnable{
    final PlayerService service;
    final int index;

    ChapterSeekTask(PlayerService service, int index) {
        this.service = service;
        this.index = index;
    }

    @Override
    public void run() {
        service.onPlaybackCompleted(index);
    }
}
