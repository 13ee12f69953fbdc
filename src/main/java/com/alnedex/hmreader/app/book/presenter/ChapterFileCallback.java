/*
 * Receives the downloaded text of one chapter for ChapterResponseCallback. It stores the text on
 * the chapter, saves and caches it when it is non-blank, and then hands the chapter to the
 * parent's listener. It uses the parent's book, presenter and listener fields.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.model.BookRemoteModel;
import com.alnedex.hmreader.app.book.presenter.chapter.ChapterRequest;

import java.io.IOException;

class ChapterFileCallback implements BookRemoteModel.TextResultListener {

    final ChapterResponseCallback parent;
    final TextChapter chapter;

    ChapterFileCallback(ChapterResponseCallback parent, TextChapter chapter) {
        this.parent = parent;
        this.chapter = chapter;
    }

    @Override
    public void onSuccess(String content) {
        chapter.setContent(content);

        // Blank content is neither saved nor cached, but the listener is still notified below.
        if (!StringUtils.isBlank(chapter.content())) {
            //存储正文内容
            parent.presenter.new ChapterSaveTask(parent.book).execute(chapter);
            // The cache key is the book id, the literal "NULL" as the site, and the chapter index.
            ChapterRequest.putCachedChapter(parent.book.getBookId(), "NULL", chapter.getChapterIndex(), chapter);
        }

        if (null != parent.listener) {
            parent.listener.onLoadSuccess(chapter);
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (null != e) {
            Logging.i("BookChapterPresenter2", "LogUtils message e:" + e.getMessage());
        }

        // A failed download is only logged; the listener still receives onLoadSuccess with a
        // chapter whose content this callback never set.
        if (null != parent.listener) {
            parent.listener.onLoadSuccess(chapter);
        }
    }

}
