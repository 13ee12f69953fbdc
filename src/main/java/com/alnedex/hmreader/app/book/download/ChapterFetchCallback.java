package com.alnedex.hmreader.app.book.download;

import c.ak;
import c.i;
import c.j;

import com.iflytek.lab.util.Logging;

import java.io.IOException;

class ChapterFetchCallback implements j {
    final ChapterDownloader downloader;

    ChapterFetchCallback(ChapterDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onFailure(i call, IOException e) {
        e.printStackTrace();
        downloader.isDownloading = false;
        Logging.d("downloadChapterContent", "failure");
        downloader.downloadNext();
    }

    @Override
    public void onResponse(i call, ak response) throws IOException {
        Logging.d("downloadChapterContent", "success");
        downloader.downloadedCount++;
        String s = response.h().f();
        downloader.saveChapterFile(s, response.d());
        downloader.downloadNext();
    }
}
