/*
 * Takes the chapter info list from the read fragment and stores it on the activity. If the player
 * service is already playing this book, it resumes the current audio chapter and syncs the playing
 * position.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.service.PlayerService;

import java.util.List;

class ChaptersLoadCallback implements BookReadFragment.ChapterInfoCallback {
    final BookReadListenActivity readActivity;

    ChaptersLoadCallback(BookReadListenActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onChapterInfoLoaded(Book book, List<TextChapterInfo> infos) {
        readActivity.chapterInfos = infos;
        boolean isPlayingBook = PlayerService.isPlayingBook(book);
        if (isPlayingBook && PlayerService.currentAudioChapter() != null) {
            readActivity.playChapterIfNeed(PlayerService.currentAudioChapter());
            // The sync runs after the chapter has been handed to playChapterIfNeed, so it applies
            // to that chapter.
            readActivity.syncPlayingPosition();
        }
    }

}
