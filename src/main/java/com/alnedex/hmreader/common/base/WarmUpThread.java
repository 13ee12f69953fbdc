/*
 * Background thread whose only job is renaming the bookshelf's legacy directory through
 * BookShelfModel.
 */
package com.alnedex.hmreader.common.base;

import com.alnedex.hmreader.app.bookshelf.BookShelfModel;

class WarmUpThread extends Thread {

    final HMApp app;

    WarmUpThread(HMApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        new BookShelfModel().renameLegacyDir();
    }
}
