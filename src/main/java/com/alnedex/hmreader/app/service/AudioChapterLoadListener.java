/*
 * Handles the result of loading a book's audio chapter list and forwards it to a playlist
 * callback. A non-empty list is stored on the service and passed to onLoaded, while an empty
 * result or a load error both lead to onEmpty.
 */
package com.alnedex.hmreader.app.service;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.book.callback.AudioChapterListCallback;

import java.util.List;

class AudioChapterLoadListener implements AudioChapterListCallback {
    final PlayerService service;
    final PlayerService.PlaylistCallback listener;

    AudioChapterLoadListener(PlayerService service, PlayerService.PlaylistCallback listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onSuccess(List<AudioChapter> chapters) {
        if (!ListUtils.isEmpty(chapters)) {
            service.audioChapters = chapters;
            // The latest chapter count is filled in only while it is unset (zero). For example, a
            // fetched list of 12 chapters sets it to 12, but an existing count of 10 stays 10.
            if (service.book.getAudioLatestChapterCount() == 0) {
                service.book.setAudioLatestChapterCount(chapters.size());
            }
            listener.onLoaded(service.audioChapters);
        } else {
            listener.onEmpty();
        }
    }

    @Override
    public void onError(IflyException e) {
        listener.onEmpty();
    }

    @Override
    public void onFinish() {
    }

}
