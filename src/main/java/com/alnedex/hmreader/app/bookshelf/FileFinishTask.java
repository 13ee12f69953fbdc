/*
 * Calls onFinish on the FileQueryThread's callback; posted last, after FileResponseTask.
 */
package com.alnedex.hmreader.app.bookshelf;

class FileFinishTask implements Runnable {

    final FileQueryThread thread;

    FileFinishTask(FileQueryThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.callback.onFinish();
    }

}
