/*
 * Loads a book's chapter catalog either from the network or from the catalog cached by
 * ChapterCatalogManager, and reports to a weakly held view. Network results go through
 * ChapterInfoCallback, and cached reads go through ChapterLoadTask on a background executor.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.NetworkHandler;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.app.book.model.BookRemoteModel;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;
import com.alnedex.hmreader.common.base.HMApp;

import java.lang.ref.WeakReference;

public class BookChaptersPresenter {

    /**
     * Held weakly so a pending load does not keep the view alive; the callbacks check for a
     * cleared reference.
     */
    WeakReference<TextChapterInfoCallback> viewRef;
    private BookRemoteModel model;

    /***
     * Constructor.
     */
    public BookChaptersPresenter(TextChapterInfoCallback itemListener) {
        viewRef = new WeakReference<>(itemListener);
        model = new BookRemoteModel();
    }

    public TextChapterInfoCallback getView() {
        return viewRef.get();
    }

    /**
     * Books for which isVt9Book is true always refresh from the network when connected; other
     * books refresh only when the counts differ.
     */
    public CallHandler loadChapterInfo(Book book) {
        boolean forceRequest = false;
        if ((book != null) && book.isVt9Book()) {
            forceRequest = true;
        }
        return loadChapterInfo(book, forceRequest);
    }

    public CallHandler reloadChapterInfo(Book book) {
        return loadChapterInfo(book, true);
    }

    /**
     * Returns a handler for the network call, or null when the book is null or the cached path is
     * taken.
     */
    public CallHandler loadChapterInfo(Book book, boolean forceRefresh) {
        NetworkHandler networkHandler = null;
        if (book != null) {
            String bookId = book.getUseBookId();
            long chapterCount = 0;
            try {
                // On any exception the cached count stays 0.
                chapterCount = ChapterCatalogManager.getInstance().getChapterCount(book, "");
            } catch (Exception ex) {
            }
            // Example: a latest count of 120 with 118 cached goes to the network; 50 and 50
            // without force reads the cache; 0 and 0 always tries the network. With no connection,
            // every case reads the cache.
            if ((((book.getLatestChapterCount() == 0) && (chapterCount == 0))
                    || (book.getLatestChapterCount() != chapterCount)
                    || forceRefresh)
                    && IflyHelper.isConnectNetwork(HMApp.getInstance())) {
                ChapterInfoCallback callback = new ChapterInfoCallback(this, book);
                okhttp3.Call call = model.getChapterList(bookId, book.isVt9Book(), 1, 10000, callback);
                networkHandler = new NetworkHandler(call);
            } else {
                // Offline or catalog up to date: read the cached catalog instead
                CommonExecutor.execute(new ChapterLoadTask(this, book));
            }
        }
        return networkHandler;
    }
}
