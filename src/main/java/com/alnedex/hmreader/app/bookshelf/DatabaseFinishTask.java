/*
 * Calls onFinish on the DatabaseQueryThread's callback; posted last, after DatabaseResponseTask.
 */
package com.alnedex.hmreader.app.bookshelf;

class DatabaseFinishTask implements Runnable {

    final DatabaseQueryThread thread;

    DatabaseFinishTask(DatabaseQueryThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.callback.onFinish();
    }

}
