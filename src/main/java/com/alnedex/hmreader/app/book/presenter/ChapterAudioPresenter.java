/*
 * Loads the audio chapter that matches a text position in a book, reading it from the local
 * catalog when one exists and otherwise requesting it from the server. The local path runs
 * synchronously on the calling thread and calls onStart, onSuccess or onError, and then onFinish
 * on the callback. The network path hands the result to ChapterAudioRequestCallback. The view is
 * held through a weak reference, so a collected callback receives nothing.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.NetworkHandler;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.book.callback.AudioChapterCallback;
import com.alnedex.hmreader.app.book.model.AudioChapterRepository;
import com.alnedex.hmreader.common.audio.AudioChapterManager;
import com.alnedex.hmreader.common.base.HMApp;

import java.lang.ref.WeakReference;

public class ChapterAudioPresenter {

    private AudioChapterRepository model;

    /**
     * Weak, so the presenter does not keep the callback reachable; each use reads get() and checks
     * it for null.
     */
    WeakReference<AudioChapterCallback> viewRef;

    public ChapterAudioPresenter(AudioChapterCallback callback) {
        this.viewRef = new WeakReference<>(callback);
        model = new AudioChapterRepository();
    }

    /**
     * 加载一个章节，优先从本地读取，没有的话从网络请求
     */
    public CallHandler loadChapter(String bookId, int chapterIndex, float pageOffset) {
        CallHandler callHandler = null;

        long catalogSize = AudioChapterManager.getInstance().countCatalog(bookId);

        //有章节目录，直接从本地加载，否则从网络请求
        if (catalogSize > 0) {
            if (viewRef != null) {
                AudioChapterCallback callback = viewRef.get();
                if(callback != null) {
                    callback.onStart();
                    //存在，直接加载
                    AudioChapter chapter = null;
                    try {
                        chapter = AudioChapterManager.getInstance().findChapterByOffset(bookId, chapterIndex, pageOffset);
                        // Whatever the offset lookup returns, including null, is passed to
                        // onSuccess.
                        callback.onSuccess(chapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(IflyException.getException(e));
                    }
                    callback.onFinish();
                }
            }
        } else {
            // With no stored catalog and no network, this branch reports an IflyException with
            // code 2004 and sends no request.
            if (!IflyHelper.isConnectNetwork(HMApp.getInstance().getApplicationContext())) {
                IflyException exception = new IflyException("2004", "");
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onError(exception);
                }
            } else {
                // The position is sent as one string. For example, chapterIndex 3 and pageOffset
                // 0.25f give "3.25".
                okhttp3.Call call = model.requestAudioChapter(String.valueOf(chapterIndex + pageOffset), bookId,
                        new ChapterAudioRequestCallback(this, bookId));
                callHandler = new NetworkHandler(call);
            }
        }

        return callHandler;
    }
}
