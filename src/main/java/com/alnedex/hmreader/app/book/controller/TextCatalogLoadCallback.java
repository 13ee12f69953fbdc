/*
 * Receives the text chapter list for an audio catalog screen and joins it with the audio catalog
 * load. onSuccess stores the list on the activity. onFinish marks the text side done and, if the
 * audio side has already finished, either builds the chapter list directly or loads purchase
 * records first.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;

import java.util.List;

class TextCatalogLoadCallback implements TextChapterInfoCallback {
    
    final AudioCatalogBaseActivity reader;

    TextCatalogLoadCallback(AudioCatalogBaseActivity reader) {
        this.reader = reader;
    }
    
    @Override
    public void onStart() {
        // NOOP
    }

    @Override
    public void onSuccess(List<TextChapterInfo> result, String unUsed) {
        reader.textChapters = result;
    }

    @Override
    public void onError(IflyException e) {
        // NOOP
    }

    @Override
    public void onFinish() {
        Logging.d("reader_dev", "onLoadTextCatalogEnd, textChapters.size = " + ListUtils.size(reader.textChapters));
        reader.textCatalogLoaded = true;
        // Whichever load finishes second moves on; if the audio catalog is still pending, nothing
        // more happens here. An error leaves textChapters as it was, and onFinish still marks the
        // text side loaded.
        if(reader.audioCatalogLoaded) {
            // Books that are isVt9Book or free skip purchase records and build the chapter list at
            // once.
            if(reader.book.isVt9Book() || reader.book.isFree()) {
                reader.hideLoadingLayout();
                AudioCatalogBaseActivity.buildChapterListFor(reader);
            } else {
                reader.loadPurchaseRecords();
            }
        }
    }
}
