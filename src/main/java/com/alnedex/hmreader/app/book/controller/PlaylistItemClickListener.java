/*
 * Starts playback of one playlist entry. It copies the entry's book, chapter index, start
 * position, audio chapter and chapter id into the fragment, marks the book for resume, then calls
 * play(true).
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.alnedex.hmreader.app.service.PlayerService;

class PlaylistItemClickListener implements View.OnClickListener {

    private final BookListenFragment fragment;
    private final BookReadData item;

    PlaylistItemClickListener(BookListenFragment fragment, BookReadData item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A null entry makes the click do nothing.
        if (item == null) {
            return;
        }
        fragment.book = item.book;
        fragment.chapterIndex = item.chapterIndex;
        fragment.playPosition = item.pageInfo.startPosition;
        fragment.audioChapter = item.audioChapter;
        fragment.sourceTag = item.chapterId;
        PlayerService.setResumeBook(item.book);
        fragment.play(true);
        // newLocationView may be null here, hence the check before hiding it.
        if (fragment.newLocationView != null) {
            fragment.newLocationView.setVisibility(View.GONE);
        }
    }
}
