/*
 * Two progress callbacks: one takes a start position and skip duration, the other an int.
 */
package com.alnedex.hmreader.app.ad.view;

public interface ProgressListener {
    void onProgressAt(int startPos, long skipDuration);

    void onProgress(int progress);
}
