/*
 * Receives audio loader results and writes them into the fragment's shared fields, then asks the
 * fragment to refresh the views that depend on them. Each callback stores its new data before
 * calling the refresh method that follows it.
 */
package com.alnedex.hmreader.app.book.controller;

import android.util.Log;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.ViewUtils;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.AudioListener;
import com.alnedex.hmreader.app.book.presenter.strategy.AudioChapterLoader;

import java.util.List;

class AudioLoadCallback implements AudioListener {

    private final BookListenFragment fragment;

    AudioLoadCallback(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAudioChaptersLoaded(AudioChapterLoader loader, List<AudioChapter> audioChapters) {
        // Only stored; no view is refreshed here.
        fragment.audioChapters = audioChapters;
        Log.d("yyy", "onLoadAudioCatalogSuccess");
    }

    @Override
    public void onAudioLoaded(AudioChapterLoader loader, AudioChapter audioChapter, AudioLrc lrc) {
        Log.d("yyy", "onLoadAudioLrcSuccess");
        // Set before refreshDownloadButton runs, so the refresh sees the newly loaded chapter.
        fragment.audioChapter = audioChapter;
        fragment.refreshDownloadButton();
        fragment.audioLrc = lrc;
        fragment.notifyLrcChanged();
        // The download layout becomes clickable and fully opaque only once an audio chapter has
        // loaded.
        fragment.downloadLayout.setClickable(true);
        ViewUtils.setAlpha(fragment.downloadLayout, 1f);
    }

    @Override
    public void onAudioError(AudioChapterLoader loader, IflyException exception) {
        Log.d("yyy", "onLoadAudioLrcFailed: " + exception);
        // On failure the lyric is cleared before listeners are notified, so the fragment no longer
        // holds a lyric from an earlier load.
        fragment.audioLrc = null;
        fragment.notifyLrcChanged();
    }

    @Override
    public void onAudioTextsLoaded(AudioChapterLoader loader, AudioChapter audioChapter, AudioLrc lrc, List<TextChapter> chapters) {
        fragment.textChapters = chapters;
        Log.d("yyy", "onLoadAudioTextSuccess");
        // The first text chapter becomes the current one, and then the subtitle and lyric views
        // are refreshed.
        fragment.setCurrentChapter(ListUtils.getItem(fragment.textChapters, 0), "onLoadAudioTextSuccess");
        fragment.refreshSubtitle();
        fragment.refreshLrc();
    }

    @Override
    public void onLrcError(AudioChapterLoader loader, AudioChapter audioChapter, AudioLrc lrc, IflyException exception) {
        // Only logged; no fragment state changes.
        Log.d("yyy", "onLoadAudioTextFailed");
    }

}
