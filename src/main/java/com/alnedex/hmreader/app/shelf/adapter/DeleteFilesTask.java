/*
 * Runnable that ShelfAdapter hands to CommonExecutor to delete book catalog files. Each entry is
 * cast to File and passed to FileUtils.delete, and null entries are skipped. The list must
 * therefore hold only File objects or nulls.
 */
package com.alnedex.hmreader.app.shelf.adapter;

import com.iflytek.lab.util.FileUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class DeleteFilesTask implements Runnable {
    final ShelfAdapter adapter;
    final List files;

    DeleteFilesTask(ShelfAdapter adapter, List catalogFiles) {
        this.adapter = adapter;
        files = catalogFiles;
    }

    @Override
    public void run() {
        for (Iterator i = files.iterator(); i.hasNext(); ) {
            File file = (File) i.next();
            if (file != null) {
                FileUtils.delete(file);
            }
        }

    }
}
