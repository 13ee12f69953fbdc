/*
 * Applies index as the speech speed when run. If it differs from the current speed, the parameters
 * are saved to preferences and the live text player is updated.
 */
package com.alnedex.hmreader.app.service;

import com.alnedex.hmreader.app.audio.TTSPlayerParams;

class SetChapterIndexTask implements Runnable {

    private final PlayerService service;
    private final int index;

    SetChapterIndexTask(PlayerService service, int index) {
        this.service = service;
        this.index = index;
    }

    @Override
    public void run() {
        // With no text player, or no parameters from it, the parameters are loaded from
        // preferences for the service's source.
        TTSPlayerParams ttsParams = service.textPlayer == null ? null : service.textPlayer.getParams();
        if (ttsParams == null) {
            ttsParams = TTSPlayerParams.fromPreferences(service.source);
        }
        if (ttsParams.speed != index) {
            ttsParams.speed  = index;
            TTSPlayerParams.saveToPreferences(ttsParams);
            if (service.textPlayer != null) {
                // If the service was preparing, a stop is reported before the speed change and a
                // start after it.
                boolean preparing = service.isPreparing();
                if (preparing) {
                    service.reportStop();
                }
                service.textPlayer.setSpeed(index);
                if (preparing) {
                    service.reportStart();
                }
            }
        }
    }
}
