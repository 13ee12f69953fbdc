/*
 * Interface through which a player reports start, stop, error and prepared events and asks for the
 * current book's display and billing details: contact info, author, cover, source, chapter name,
 * id, charge mode and category.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;

public interface PlayerInfoCallback {

    void onPlayStart();

    void onPlayStop();

    void onPlayError(IflyException error);

    String getContactInfo();

    String getAuthor();

    String getCoverUrl();

    String getSourceName();

    String getChapterName();

    String getBookId();

    String getChargeMode();

    String getCategory();

    void onPrepared();
}
