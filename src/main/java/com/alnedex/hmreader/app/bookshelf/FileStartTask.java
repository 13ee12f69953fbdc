/*
 * Calls onStart on the FileQueryThread's callback; posted only when that callback is non-null.
 */
package com.alnedex.hmreader.app.bookshelf;

class FileStartTask implements Runnable {

    final FileQueryThread thread;

    FileStartTask(FileQueryThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.callback.onStart();
    }

}
