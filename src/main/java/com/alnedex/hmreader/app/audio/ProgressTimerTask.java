/*
 * Runs on AudioPlayer's Timer every 500 ms and, while its MediaPlayer is playing, passes the
 * duration and current position to the owner's listener.
 */
package com.alnedex.hmreader.app.audio;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final AudioPlayer owner;

    ProgressTimerTask(AudioPlayer audioPlayer) {
        this.owner = audioPlayer;
    }

    @Override
    public void run() {
        try {
            // The player is null before load and after release, when there is nothing to poll.
            if (owner.player == null) {
                return;
            }
            if (owner.player.isPlaying()) {
                int duration = owner.player.getDuration();
                int progress = owner.player.getCurrentPosition();
                if (owner.listener != null) {
                    owner.listener.onProgress(owner.playerId, duration, progress);
                }
            }
        } catch (Exception e) {
            // Caught so a MediaPlayer that throws in its current state does not end the Timer
            // thread.
            e.printStackTrace();
        }
    }
}
