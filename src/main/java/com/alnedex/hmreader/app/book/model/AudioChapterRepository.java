/*
 * Builds and enqueues HTTP requests for audio chapter data through the shared RequestManager. Each
 * method returns the okhttp Call so callers can cancel it. The parsed payload goes to the given
 * ActionCallback: one chapter is read from the "audioChapter" node, and a catalog page is read
 * from the "catalog" node. AudioChapterParser parses both.
 */
package com.alnedex.hmreader.app.book.model;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.AudioChapterParser;

import java.util.List;

public class AudioChapterRepository {

    /**
     * chapterOffsets is passed through unchanged as the "chapterOffset" query parameter; the
     * request is explicitly a GET.
     */
    public okhttp3.Call requestAudioChapter(String chapterOffsets, String bookId, ActionCallback<AudioChapter> callback) {
        String url = UrlConfig.getAudioChapterUrl();
        RequestBuilder builder = RequestBuilder.create().get().setUrl(url)
                .addParam("chapterOffset", chapterOffsets)
                .addParam("bookId", bookId)
                .setDataNodeName("audioChapter").setParser(AudioChapterParser.class).setCallback(callback);
        return RequestManager.getInstance().enqueue(builder);
    }

    
    /**
     * Requests one page of a book's audio catalog, with pageNum and pageSize sent as parameters.
     * Unlike requestAudioChapter, it does not call get(), so it uses the builder's default method.
     */
    public okhttp3.Call requestChapterCatalog(String bookId, int pageNum, int pageSize, ActionCallback<List<AudioChapter>> callback) {
        String url = UrlConfig.getAudioCatalogUrl();
        RequestBuilder builder = RequestBuilder.create().setUrl(url)
                .addParam("pageNum", pageNum)
                .addParam("pageSize", pageSize)
                .addParam("bookId", bookId)
                .setDataNodeName("catalog")
                .setCallback(callback).setParser(AudioChapterParser.class);
        return RequestManager.getInstance().enqueue(builder);
    }

}
