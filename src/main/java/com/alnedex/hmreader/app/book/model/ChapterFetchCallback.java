/*
 * Continues the loadChapter route for books where isVt9Book() is false once the user id has been
 * looked up. On success it requests the chapter text through getChapterContent and adds the Call
 * to the MultiCallHandler already returned to the caller. On lookup failure it ends the callback
 * with the error.
 */
package com.alnedex.hmreader.app.book.model;

import okhttp3.Call;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.handler.NetworkHandler;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;

class ChapterFetchCallback implements UserIdCallback2 {

    final BookRemoteModel owner;
    final MultiCallHandler handler;
    final Book book;
    /**
     * Receives the bookType value that loadChapter passes in.
     */
    final int chapterId;
    final ActionCallback callback;

    ChapterFetchCallback(BookRemoteModel owner, MultiCallHandler multiCallHandler, Book book,
            int chapterId, ActionCallback callback) {
        this.owner = owner;
        this.handler = multiCallHandler;
        this.book = book;
        this.chapterId = chapterId;
        this.callback = callback;
    }

    @Override
    public void execute(String userId) {
        if (!handler.isCanceled()) {
            Call call = owner.getChapterContent(book.bookId, chapterId, callback);
            handler.addCallHandler(new NetworkHandler(call));
        }
    }

    @Override
    public void onQueryUserIdFailed(IflyException exception) {
        if (callback != null) {
            callback.onFailure(exception);
            callback.onFinish();
        }
    }
}
