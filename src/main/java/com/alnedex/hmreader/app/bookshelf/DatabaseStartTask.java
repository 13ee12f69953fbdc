/*
 * Calls onStart on the DatabaseQueryThread's callback; posted only when that callback is non-null.
 */
package com.alnedex.hmreader.app.bookshelf;

class DatabaseStartTask implements Runnable {

    final DatabaseQueryThread thread;

    DatabaseStartTask(DatabaseQueryThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.callback.onStart();
    }

}
