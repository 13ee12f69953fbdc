/*
 * Handles a loaded audio chapter list for PlayerService, deciding from forceReload and autoPlay
 * whether to switch chapter, move to the next one, or report a stop.
 */
package com.alnedex.hmreader.app.service;

import com.alnedex.hmreader.app.bean.AudioChapter;

import java.util.List;

class ChapterListLoadHandler implements PlayerService.PlaylistCallback {


    private final PlayerService service;
    private final boolean forceReload;
    private final boolean autoPlay;

    ChapterListLoadHandler(PlayerService service, boolean forceReload, boolean autoPlay) {
        this.service = service;
        this.forceReload = forceReload;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onLoaded(List<AudioChapter> list) {
        // With no current audio chapter nothing is switched, and a stop is reported unless this
        // was a forced reload.
        if (service.audioChapter == null) {
            if (!forceReload) {
                service.reportStop();
            }
            return;
        }
        // A result of 0 moves on to the next chapter. A result of 1 reports a stop, except on a
        // forced reload without autoPlay. Any other result does nothing more.
        int result = service.switchAudioChapter(list, true, forceReload, autoPlay);
        if (result == 0) {
            service.playNextAudioChapter(forceReload, autoPlay);
        } else if (result == 1) {
            if (!forceReload || autoPlay) {
                service.reportStop();
            }
        }
    }

    @Override
    public void onEmpty() {
        // An empty list goes straight to the next chapter.
        service.playNextAudioChapter(forceReload, autoPlay);
    }
}
