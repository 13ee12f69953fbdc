/*
 * Posted after a retryable failure; it restarts the owner's text from its current offset in retry
 * mode.
 */
package com.alnedex.hmreader.app.audio;

class TTSRetryTask implements Runnable {

    final TTSPlayer owner;

    TTSRetryTask(TTSPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.speakText(owner.text, owner.currentOffset, true);
    }
}
