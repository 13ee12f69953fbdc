/*
 * Runnable that starts text-to-speech for chapter text the service already holds. It then shows
 * the chapter's notification and passes the chapter index to prefetchChapters.
 */
package com.alnedex.hmreader.app.service;

import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;

class ChapterPlayTask implements Runnable{
    final PlayerService service;
    final int requestId;
    final boolean restoreProgress;
    final int seekPosition;
    final Book book;
    final TextChapter chapter;

    ChapterPlayTask(PlayerService service, int requestId, boolean restoreProgress, int seekPosition, Book book, TextChapter chapter) {
        this.service = service;
        this.requestId = requestId;
        this.restoreProgress = restoreProgress;
        this.seekPosition = seekPosition;
        this.book = book;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        // The task runs only if the service's session id still equals the one captured at
        // creation, so a task from an older request does nothing.
        if (requestId == service.sessionId) {
            service.prepareTextPlayer(2);
            service.textPlayer.setAnchor(service.source);
            // If restoreProgress is false, the player is prepared and given the anchor but never
            // told to speak. Otherwise a seek position above 0 resumes speech there, and 0 or
            // below starts from the beginning.
            if (restoreProgress) {
                if (seekPosition > 0) {
                    service.textPlayer.speakFrom(service.textContent, seekPosition);
                } else {
                    service.textPlayer.speak(service.textContent);
                }
            }
            service.showTextNotification(book, chapter);
            // An unparsable chapter index yields -1, and prefetching is skipped.
            int index = NumberUtils.parseInt(chapter.getChapterIndex(), -1);
            if (index != -1) {
                service.prefetchChapters(index);
            }
        }
    }
}
