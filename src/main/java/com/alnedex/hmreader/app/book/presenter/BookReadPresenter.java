/*
 * Drives the loading chain behind the reader: a book's text catalog, the text chapter to open, its
 * matching audio chapter, and the LRC data together with the text chapters it spans. Callers first
 * install listeners through the with... methods, then call loadAudio or loadAudioChapters. Each
 * step is finished by a small callback class that reads this presenter's package-private fields
 * and calls back into it. Control runs from loadBook to ChapterListCallback, loadTextChapter,
 * TextChapterCallback, loadChapterContent, ChapterAudioCallback and loadLrc. Follow-up requests
 * are added to the MultiCallHandler returned at the start, so the caller holds one handle for the
 * whole chain.
 */
package com.alnedex.hmreader.app.book.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.AudioLrcCallback;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.app.book.presenter.strategy.AudioChapterLoader;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.mine.controller.LoginActivity;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;
import com.alnedex.hmreader.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BookReadPresenter implements AudioChapterLoader {
    private Context context;
    /**
     * Receives catalog, chapter and error events from the callback classes.
     */
    ChapterLoadListener callback;
    Book book;
    private String chapterIndex = null;
    private AudioChapter audioChapter;
    private int progress = 0;
    /**
     * Told whether the reader should show a text chapter or play an audio chapter.
     */
    ChapterSelectListener loadListener;
    /**
     * Receives the audio catalog and, when an LRC pass ends, the audio chapter with its sorted
     * text chapters.
     */
    AudioListener readyListener;
    /**
     * Holds the text chapters collected during an LRC pass. ChapterAudioCallback sets it to null
     * when it picks a new audio chapter, and toSortedList drains it.
     */
    SparseArray<TextChapter> pendingChapters = null;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keeps a reference to each chapter-load callback created by loadTextChapter and
     * loadTextForLrc.
     */
    List<ChapterLoader.ChapterLoadCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Each of these holds the latest callback of its kind and is replaced on every new request.
     */
    private TextChapterInfoCallback chapterListCallback;
    private com.alnedex.hmreader.app.book.callback.AudioChapterListCallback audioListListener;
    private com.alnedex.hmreader.app.book.callback.AudioChapterCallback audioListener;
    private AudioLrcCallback lrcListener;

    public BookReadPresenter(Context context) {
        this.context = context;
    }

    /**
     * These builder-style setters each return this so they can be chained. They must run before
     * loading starts, because the callbacks read these fields when events arrive and skip any
     * listener that is null.
     */
    @Override
    public AudioChapterLoader withConfigs(ChapterLoadListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public AudioChapterLoader withCacheOptions(ChapterSelectListener listener) {
        this.loadListener = listener;
        return this;
    }

    @Override
    public AudioChapterLoader withCallbacks(AudioListener listener) {
        this.readyListener = listener;
        return this;
    }

    /**
     * chapter may be null. In that case the text start comes from chapterIndex or the first
     * catalog entry, and the audio chapter is looked up later. readProgress is later divided by
     * the chapter's text length.
     */
    @Override
    public CallHandler loadAudio(Book book, AudioChapter chapter, String chapterIndex, int readProgress) {
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.audioChapter = chapter;
        this.progress = readProgress;
        return loadBook();
    }

    @Override
    public CallHandler loadAudioChapters(Book book, AudioChapter startChapter, List<TextChapterInfo> baseChapters) {
        // Returns null without starting anything when the book or start chapter is missing or
        // there is no base catalog. Otherwise it skips the catalog and text steps and goes
        // straight to LRC loading.
        if (ListUtils.hasNull(book, startChapter) || ListUtils.isEmpty(baseChapters)) return null;

        this.book = book;
        MultiCallHandler callHandler = new MultiCallHandler();
        loadLrc(startChapter, baseChapters, callHandler);
        return callHandler;
    }

    private CallHandler loadBook() {
        // A null book means no request is made and the caller gets null.
        if (book == null) return null;

        MultiCallHandler multiCallHandler = new MultiCallHandler();
        // The callback gets the outer handler so that later steps join the same chain.
        chapterListCallback = new ChapterListCallback(this, multiCallHandler);
        BookChaptersPresenter presenter = new BookChaptersPresenter(chapterListCallback);
        CallHandler chapterLoader = presenter.reloadChapterInfo(book);
        multiCallHandler.addCallHandler(chapterLoader);
        return multiCallHandler;
    }

    void loadTextChapter(List<TextChapterInfo> chapters, MultiCallHandler multiCallHandler) {
        // Stops early when there is no context for ChapterLoader, or when the chain was cancelled
        // while the catalog was loading.
        if (context == null || multiCallHandler.isCanceled()) return;

        ChapterLoader loader = ChapterLoader.getInstance(context);
        String index;
        // The start index comes from the known audio chapter's first text chapter. Without an
        // audio chapter, a valid chapterIndex is used, or else the first catalog entry's index.
        if (audioChapter == null) {
            if (TextChapter.isValidChapterIndex(chapterIndex)) {
                index = chapterIndex;
            } else {
                // chapters is non-empty here, because ChapterListCallback only calls this with a
                // non-empty catalog and LoginResultCallback reuses that same list.
                TextChapterInfo chapterInfo = chapters.get(0);
                index = chapterInfo.getChapterIndex();
            }
        } else {
            int startTextChapterId = audioChapter.getStartTextChapterId();
            index = String.valueOf(startTextChapterId);
            Logging.d("asmith", "audio found: [" + audioChapter.getStartTextChapterId() + ", " + audioChapter.getEndTextChapterId());
        }
        // A null index can still come from the first catalog entry. If that entry has none either,
        // an error is reported and nothing is loaded.
        if (index == null) {
            TextChapterInfo chapterInfo = chapters.get(0);
            index = chapterInfo.getChapterIndex();
            if (index == null) {
                if (callback != null) {
                    IflyException exception = new IflyException("-1", "chapterIndex为空");
                    callback.onChapterError(this, exception);
                }
                return;
            }
        }
        // The index is 1-based: "5" selects chapters.get(4). An unparsable index becomes 0, which
        // is position -1. When no entry is found, the first catalog entry and its own index are
        // used instead.
        TextChapterInfo info = ListUtils.getItem(chapters, NumberUtils.parseInt(index, 0) - 1);
        int chapterId;
        if (info == null) {
            info = chapters.get(0);
            index = info.getChapterIndex();
            chapterId = info.getChapterId();
        } else {
            chapterId = info.getChapterId();
        }
        // index is parsed again because it may have been replaced by the fallback entry's index.
        int chIndex = NumberUtils.parseInt(index, 0);
        ChapterLoader.ChapterLoadCallback loadCallback = new TextChapterCallback(this, chapters, multiCallHandler, chIndex);
        pendingCallbacks.add(loadCallback);
        Logging.d("jdoe", "加载章节ID:" + chapterId + ", index = " + chIndex);
        TextChapterInfo chapter = ChapterCatalogManager.getInstance().findChapterById(book, "", chapterId);
        boolean loggedIn = UserManager.getInstance().isLoggedIn();
        // An unpaid chapter of a vt9 book needs a logged-in user. The login screen is opened, and
        // LoginResultCallback reruns this method with the same catalog and handler. Only a
        // BaseActivity context can open it; with any other context nothing is loaded.
        if (chapter != null && book.isVt9Book() && chapter.isUnpaid() && !loggedIn) {
            //未付费
            if (context != null && context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                LoginResultCallback resultCallback = new LoginResultCallback(this, chapters, multiCallHandler);
                LoginActivity.startLogin(baseActivity, baseActivity, resultCallback);
            }
        } else {
            // This is checked again just before adding, so a chain cancelled meanwhile does not
            // start a new chapter download.
            if (!multiCallHandler.isCanceled()) {
                CallHandler chapterLoader = loader.loadChapter(book, chapterId, "", chIndex, loadCallback);
                multiCallHandler.addCallHandler(chapterLoader);
            }
        }


    }

    /**
     * Requests the audio catalog for the current book. ChapterListCallback adds the returned
     * handler to the chain.
     */
    final CallHandler createChapterLoader() {
        audioListListener = new AudioCatalogCallback(this);
        AudioChapterPresenter presenter = new AudioChapterPresenter(audioListListener);
        CallHandler handler = presenter.loadAudioChapters(book);
        return handler;
    }

    /**
     * TextChapterCallback uses this for chapters returned as errors or as pay-required, so that
     * OrderChapterCallback can resume the chain.
     */
    final OrderListener createOrderCallback(List<TextChapterInfo> chapters, MultiCallHandler multiCallHandler) {
        return new OrderChapterCallback(this, multiCallHandler, chapters);
    }

    /**
     * Finds the audio for a loaded text chapter. When loadAudio already supplied an audio chapter,
     * ChapterAudioCallback runs at once, synchronously, and no request is made.
     */
    CallHandler loadChapterContent(TextChapter chapter, List<TextChapterInfo> baseChapters) {
        MultiCallHandler multiCallHandler = new MultiCallHandler();
        audioListener = new ChapterAudioCallback(this, chapter, baseChapters, multiCallHandler);
        if (audioChapter == null) {
            ChapterAudioPresenter chapterAudioPresenter = new ChapterAudioPresenter(audioListener);
            // audio chapters name the text chapters they read by their 1-based number
            int serverIndex = ChapterCatalogManager.getInstance().countChaptersBefore(book, "", chapter.getChapterId()) + 1;
            // This is the fraction already read: progress 500 in a 2,000-character chapter gives
            // 0.25. Empty content leaves it at 0 and avoids dividing by zero.
            float readProgress = 0;
            if (!StringUtils.isEmpty(chapter.content())) {
                readProgress = (progress * 1.0f) / chapter.content().length();
            }
            CallHandler handler = chapterAudioPresenter.loadChapter(book.getBookId(), serverIndex, readProgress);
            multiCallHandler.addCallHandler(handler);
        } else {
            audioListener.onSuccess(audioChapter);
        }

        return multiCallHandler;
    }

    /**
     * Replaces lrcListener and adds the LRC request to the given handler, so the request belongs
     * to the caller's chain.
     */
    void loadLrc(AudioChapter audioChapter, List<TextChapterInfo> chapterList, MultiCallHandler callHandler) {
        Log.d("jdoe", "正在请求lrc");

        lrcListener = new LrcLoadCallback(this, audioChapter, chapterList, callHandler);

        CallHandler lrcCallHandler = new LrcPresenter(lrcListener).loadLrc(audioChapter);
        callHandler.addCallHandler(lrcCallHandler);
    }

    /**
     * Loads one text chapter of an LRC's range per call. While chapterIndex is at most
     * audioLrc.toChapterIndex, it fetches that chapter with a TextChapterLoadCallback. Once past
     * the end, it hands the collected chapters, sorted, to readyListener. An empty base catalog
     * ends the pass without notifying anyone.
     */
    final void loadTextForLrc(AudioLrc audioLrc, AudioChapter audioChapter, List<TextChapterInfo> baseList, int chapterIndex, MultiCallHandler callHandler) {
        if (ListUtils.isEmpty(baseList)) return;

        ChapterLoader loader = ChapterLoader.getInstance(context);
        TextChapterLoadCallback tmpCallback = new TextChapterLoadCallback(this, audioLrc, audioChapter, baseList, chapterIndex, callHandler);
        pendingCallbacks.add(tmpCallback);
        if (chapterIndex <= audioLrc.toChapterIndex) {
            // chapterId stays 0 when no catalog entry has this index.
            int chapterId = 0;
            for (TextChapterInfo chapter : baseList) {
                if (NumberUtils.parseInt(chapter.getChapterIndex(), -1) == chapterIndex) {
                    chapterId = chapter.getChapterId();
                    break;
                }
            }
            Log.d("jdoe", "正在为了lrc而加载文本: id = " + chapterId + ", index = " + chapterIndex);
            CallHandler lrcHandler = loader.loadChapter(book, chapterId, "", chapterIndex, tmpCallback);
            callHandler.addCallHandler(lrcHandler);
        } else {
            List<TextChapter> pendingList = toSortedList(pendingChapters);
            if (readyListener != null)
                readyListener.onAudioTextsLoaded(this, audioChapter, audioLrc, pendingList);

        }

    }

    /**
     * Repeatedly takes the smallest key, so keys {7, 3, 5} yield the chapters for 3, 5 and 7 in
     * that order. It drains the given SparseArray, leaving it empty, and a null input gives an
     * empty list.
     */
    static List<TextChapter> toSortedList(SparseArray<TextChapter> pendingChapters) {
        List<TextChapter> chapters = new ArrayList<>();
        if (pendingChapters != null) {
            while (pendingChapters.size() > 0) {
                int minIndex = Integer.MAX_VALUE;
                for (int i = 0, z = pendingChapters.size(); i < z; i++) {
                    int key = pendingChapters.keyAt(i);
                    if (key < minIndex) {
                        minIndex = key;
                    }
                }
                chapters.add(pendingChapters.get(minIndex));
                pendingChapters.remove(minIndex);
            }
        }
        return chapters;
    }


}
