/*
 * Runs on the owner's Timer every 500 ms and, while the owner is playing, sends duration and
 * position in milliseconds to its listener.
 */
package com.alnedex.hmreader.app.audio;

import java.util.TimerTask;

class ExoProgressTimerTask extends TimerTask {

    final ExoAudioPlayer owner;

    ExoProgressTimerTask(ExoAudioPlayer exoAudioPlayer) {
        this.owner = exoAudioPlayer;
    }

    @Override
    public void run() {
        try {
            if (owner.isPlaying()) {
                int duration = (int) owner.exoPlayer.getDuration();
                int progress = (int) owner.exoPlayer.getCurrentPosition();
                if (owner.listener != null) {
                    owner.listener.onProgress(owner.playerId, duration, progress);
                }
            }
        } catch (Exception e) {
            // Caught so one failed tick does not end the Timer thread and stop later ticks.
            e.printStackTrace();
        }
    }
}
