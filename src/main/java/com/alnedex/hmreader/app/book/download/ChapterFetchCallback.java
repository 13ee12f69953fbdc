/*
 * Receives the HTTP result for one chapter and always advances the downloader, so a failed request
 * skips that chapter instead of ending the run. On a response it counts the chapter, reads the
 * body as a string and saves it only when the status was successful.
 */
package com.alnedex.hmreader.app.book.download;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.iflytek.lab.util.Logging;

import java.io.IOException;

class ChapterFetchCallback implements Callback {
    final ChapterDownloader downloader;

    ChapterFetchCallback(ChapterDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        Logging.d("downloadChapterContent", "failure");
        downloader.downloadNext();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Logging.d("downloadChapterContent", "success");
        downloader.downloadedCount++;
        String s = response.body().string();
        downloader.saveChapterFile(s, response.isSuccessful());
        downloader.downloadNext();
    }
}
