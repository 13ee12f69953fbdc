/*
 * Decides whether a book's audio chapter catalog comes from the server or from the local store,
 * and starts the matching asynchronous path. A network request is answered by
 * AudioChapterCallback2. A local read runs LoadAudioChaptersTask on the common executor, which
 * posts its results back through this presenter's view field. Only the network path returns a
 * handler the caller can keep.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.NetworkHandler;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.callback.AudioChapterListCallback;
import com.alnedex.hmreader.app.book.model.AudioChapterRepository;
import com.alnedex.hmreader.common.audio.AudioChapterManager;
import com.alnedex.hmreader.common.base.HMApp;

public class AudioChapterPresenter {

    /**
     * Shared with the callback and task classes, which read it directly and skip their
     * notifications when it is null.
     */
    AudioChapterListCallback view;

    private AudioChapterRepository model;

    public AudioChapterPresenter(AudioChapterListCallback callback) {
        this.view = callback;
        model = new AudioChapterRepository();
    }

    /**
     * 加载有声章节
     */
    public CallHandler loadAudioChapters(final Book book) {
        CallHandler callHandler = null;
        if (book != null) {
            if (book.hasAudio()) {
                // Example: a latest count of 12 with 10 stored chapters while online requests the
                // server, and 0 with 0 also requests. A count of 10 with 10 stored, or any case
                // while offline, reads the database instead.
                long catalogSize = AudioChapterManager.getInstance().countCatalog(book.getBookId());
                //如果本地没有 或者 有更新，并且有网络，请求服务器
                if (((book.getAudioLatestChapterCount() == 0 && catalogSize == 0) ||
                        book.getAudioLatestChapterCount() > catalogSize)
                        && IflyHelper.isConnectNetwork(HMApp.getInstance())) {
                    okhttp3.Call call = model.requestChapterCatalog(book.getBookId(),
                            1, 10000,
                            new AudioChapterCallback2(this, book));
                    callHandler = new NetworkHandler(call);
                } else if (view != null) {
                    //否则从数据库读取
                    view.onStart2();
                    final LoadAudioChaptersTask runnable = new LoadAudioChaptersTask(this, book);
                    CommonExecutor.execute(runnable);
                }

            } else {
                //这本书根本没有有声
                if (view != null) {
                    view.onError((IflyException) null);
                    view.onFinish();
                }
            }
        }
        return callHandler;
    }

}
