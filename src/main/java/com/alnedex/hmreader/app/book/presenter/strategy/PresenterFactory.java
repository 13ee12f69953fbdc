/*
 * Chooses, per book, between the third-party-novel and native implementations of each loader and
 * checker contract. Each method that branches uses Book.isThirdNovel as its test. Callers receive
 * interface types, so the split is decided here rather than at each use. isNativeBook,
 * createReadingListener and createCallHandlerProvider accept a null book. The other branching
 * methods call isThirdNovel directly and need a non-null book.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import android.content.Context;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.cache.ChapterContentCache;
import com.alnedex.hmreader.app.book.callback.BookInfoLoadCallback;
import com.alnedex.hmreader.app.book.model.BookmarkModel;
import com.alnedex.hmreader.app.book.presenter.BookReadPresenter;
import com.alnedex.hmreader.app.book.presenter.chapter.ChapterLoadPresenter;
import com.alnedex.hmreader.app.book.presenter.chapter.ChapterRequest;
import com.alnedex.hmreader.app.book.presenter.chapter.ChapterSaver;
import com.alnedex.hmreader.app.book.presenter.BookDetailPresenter;
import com.alnedex.hmreader.common.config.BookSourceStore;

/**
 * 用以生成所有依赖第三方小说与普通书籍差别的类，以减少if-divide代码
 */
public class PresenterFactory {

    /**
     * 建立音频加载工厂
     */
    public static AudioChapterLoader createAudioLoader(Context context, Book book) {
        // Third-party novels get ChapterLoadPresenter; native books get a BookReadPresenter built
        // with the context.
        return book.isThirdNovel() ? new ChapterLoadPresenter() : new BookReadPresenter(context);
    }

    /**
     * 建立章节内容加载工厂
     */
    public static ChapterContentLoader createChapterLoader(Book book) {
        return book.isThirdNovel() ? new ChapterRequest() : new LocalChapterLoader();
    }

    /**
     * 建立章节内容加载工厂
     */
    public static ChapterContentLoader createContextChapterLoader(Context context, Book book) {
        // Same split as createChapterLoader, except that native books get the Context-based
        // loader, whose attach saves download info.
        return book.isThirdNovel() ? new ChapterRequest() : new ContextChapterLoader(context);
    }

    /**
     * 建立章节缓存检测的工厂
     */
    public static ChapterCacheChecker createChapterCacheChecker(Book book) {
        ChapterCacheChecker checker;
        if (book.isThirdNovel()) {
            // The site is read from BookSourceStore once here and kept by the checker, so a new
            // checker is needed after the book's source changes.
            String siteId = BookSourceStore.getBookSourceOf(book);
            checker = new ChapterIdCacheChecker(siteId);
        } else {
            checker = new ChapterIndexCacheChecker();
        }
        return checker;
    }

    public static boolean isNativeBook(Book book) {
        // False for null, so a null book gets the no-op reading listener.
        return book != null && !book.isThirdNovel();
    }

    public static ReadingStateListener createReadingListener(Book book) {
        return isNativeBook(book) ? new BookmarkModel() : new NoopReadingListener();
    }

    /**
     * 建立在线加载器
     */
    public static CallHandlerProvider createCallHandlerProvider(Book book) {
        // A null book falls through to the default provider instead of failing.
        if (book != null && book.isThirdNovel()) {
            return new ThirdNovelCallHandlerProvider();
        }
        return new DefaultCallHandlerProvider();
    }

    public static BookDetailLoader createBookDetailLoader(BookInfoLoadCallback listener) {
        // No branch here: BookDetailPresenter itself decides, after the first response, whether
        // the book takes the third-party path.
        return new BookDetailPresenter(listener);
    }

    public static ChapterListLoader createChapterListLoader(Book book, String siteId) {
        // siteId is used only on the third-party branch.
        return book.isThirdNovel() ? new ChapterSaver(book, siteId) :
                new ChapterContentCache(book, false);
    }
}
