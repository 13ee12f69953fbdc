/*
 * Runnable that builds a new TTS player from preference-based parameters for the service's current
 * source. It stores the player in the service's textPlayer field, replacing any earlier one, and
 * registers the service as its listener.
 */
package com.alnedex.hmreader.app.service;

import com.alnedex.hmreader.app.audio.TTSPlayer;
import com.alnedex.hmreader.app.audio.TTSPlayerParams;

class CreateDownloaderTask implements Runnable{
    final PlayerService service;
    final int sourceType;

    CreateDownloaderTask(PlayerService service, int sourceType) {
        this.service = service;
        this.sourceType = sourceType;
    }

    @Override
    public void run() {
        TTSPlayerParams params = TTSPlayerParams.fromPreferences(service.source);
        service.textPlayer = new TTSPlayer(service, params, sourceType);
        service.textPlayer.setListener(service);
    }
}
