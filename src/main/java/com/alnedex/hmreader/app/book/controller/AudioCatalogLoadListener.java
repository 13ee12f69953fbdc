/*
 * Callback for the audio chapter load. It shows loading on start, stores the returned chapters on
 * the activity, and on finish marks the audio as loaded. If a load was requested, it builds the
 * list at once for free or vt9 books; otherwise it fetches purchase records first.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.book.callback.AudioChapterListCallback;

import java.util.List;

class AudioCatalogLoadListener implements AudioChapterListCallback {
    final AudioCatalogBaseActivity catalogActivity;

    AudioCatalogLoadListener(AudioCatalogBaseActivity catalogActivity) {
        this.catalogActivity = catalogActivity;
    }

    @Override
    public void onStart2() {
        catalogActivity.showLoading();
    }

    @Override
    public void onSuccess(List<AudioChapter> data) {
        ((AudioCatalogBaseActivity) catalogActivity).audioChapters = data;
    }

    @Override
    public void onError(IflyException e) {
        Logging.e("devuser", "onLoadBookAudioCatalogFailure:" + e);
    }

    @Override
    public void onFinish() {
        Logging.d("devuser", "onLoadBookAudioCatalogEnd: audioChapters.size = " + ListUtils.size(((AudioCatalogBaseActivity) catalogActivity).audioChapters));
        // audioCatalogLoaded is set even when textCatalogLoaded is false, in which case nothing is built
        // here.
        catalogActivity.audioCatalogLoaded = true;

        if (catalogActivity.textCatalogLoaded) {
            // Free and vt9 books skip the purchase lookup, since no purchase marks are needed for
            // them.
            if(catalogActivity.book.isVt9Book() || catalogActivity.book.isFree()) {
                catalogActivity.hideLoadingLayout();
                AudioCatalogBaseActivity.buildChapterListFor(catalogActivity);
            }else{
                catalogActivity.loadPurchaseRecords();
            }
        }
    }
}
