/*
 * Runnable that deletes each file at the given String paths, in list order, ignoring whether each
 * File.delete call succeeds.
 */
package com.alnedex.hmreader.common.audio;

import java.io.File;
import java.util.List;

class FileDeleteTask implements Runnable {
    final AudioDownloadHelper outer;
    final List paths;

    FileDeleteTask(AudioDownloadHelper outer, List paths) {
        this.outer = outer;
        this.paths = paths;
    }

    @Override
    public void run() {
        for (String path : (List<String>) this.paths) {
            File file = new File(path);
            file.delete();
        }
    }
}
