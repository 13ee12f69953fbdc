/*
 * Calls onStart on the BookListTask's callback; posted before the shelf lookup starts.
 */
package com.alnedex.hmreader.app.bookshelf;

class NotifyStartTask implements Runnable {

    final BookListTask task;

    NotifyStartTask(BookListTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onStart();
    }

}
