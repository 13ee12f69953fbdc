/*
 * Receives the result of fetching anchor data for a PlayerService request tagged with a generation
 * number. On success it runs an AnchorLoader, using the handler from
 * NetworkCheckerFactory.createWifiChecker() for downloads, and AnchorLoadResultHandler receives
 * the outcome. On failure it logs the error and runs onFailure.
 */
package com.alnedex.hmreader.app.service;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.book.model.VirtualAnchorData;
import com.alnedex.hmreader.app.book.model.VirtualAnchorManager;

class AnchorLoadRequest implements VirtualAnchorManager.VirtualAnchorCallback {

    final PlayerService service;
    final int generation;
    final Runnable onSuccess;
    final Runnable onFailure;

    AnchorLoadRequest(PlayerService service, int generation, Runnable onSuccess, Runnable onFailure) {
        this.service = service;
        this.generation = generation;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void onSuccess(VirtualAnchorData anchorData) {
        AnchorLoader anchorLoader = new AnchorLoader();
        anchorLoader.setListener(NetworkCheckerFactory.createWifiChecker());
        anchorLoader.loadAnchor(anchorData, new AnchorLoadResultHandler(this));
    }

    @Override
    public void onFailure(IflyException e) {
        Logging.d("fgtian", e == null ? "" : e.toString());
        // onFailure runs only while the service's sessionId still equals this request's
        // generation, so a request superseded since it was issued stays silent.
        if (generation == service.sessionId && onFailure != null) {
            onFailure.run();
        }
    }
}
