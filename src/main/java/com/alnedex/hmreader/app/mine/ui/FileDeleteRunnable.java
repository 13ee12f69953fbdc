package com.alnedex.hmreader.app.mine.ui;

import java.io.File;

/**
 * Deletes one file when run on the thread DownloadedAdapter starts for it; the boolean result of
 * delete is ignored.
 */
class FileDeleteRunnable implements Runnable{
    final DownloadedAdapter adapter;
    final File file;

    FileDeleteRunnable(DownloadedAdapter adapter, File file){
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void run() {
        file.delete();
    }
}
