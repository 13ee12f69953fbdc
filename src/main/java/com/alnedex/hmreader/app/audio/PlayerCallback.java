/*
 * Receives state changes, errors, progress and buffering updates from a Player, each tagged with
 * the playerId given to that player's constructor.
 */
package com.alnedex.hmreader.app.audio;

public interface PlayerCallback {

    void onStateChanged(int playerId, int oldState, int currentState);

    void onPlayerEvent(int playerId, int event, int arg1, int arg2, boolean bg);

    void onError(int playerId, int errorType, Throwable throwable);

    void onProgress(int playerId, int duration, int progress);

    void onBufferUpdate(int playerId, int start, int percent);

}
