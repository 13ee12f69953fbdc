/*
 * Logs playback statistics for the fragment's book under a fixed tag. A start event carries the
 * current text chapter and a stop logs a chapter change; pauses are not logged.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.operation.BookListenStat;
import com.alnedex.hmreader.app.service.PlaybackCallback;

class PlayControlCallback implements PlaybackCallback {

    private final BookListenFragment fragment;
    private final String tag;

    PlayControlCallback(BookListenFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onPlayStart() {
        BookListenStat.logStartPlaying(tag, fragment.book, fragment.textChapter, fragment.getArguments());
    }

    @Override
    public void onPlayPause() {
    }

    @Override
    public void onPlayStop() {
        // The index is reported one-based, so chapterIndex 0 is logged as 1.
        BookListenStat.logPlayingChapterChanged(tag, fragment.book, (fragment.chapterIndex + 1), fragment.getArguments());
    }
}
