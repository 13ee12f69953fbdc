/*
 * Callback that signals when loading finishes and when a chapter position changes.
 */
package com.alnedex.hmreader.app.booklist;

public interface ChapterIndexCallback {

    void onLoadFinished();

    void onIndexChanged(int pos);

}
