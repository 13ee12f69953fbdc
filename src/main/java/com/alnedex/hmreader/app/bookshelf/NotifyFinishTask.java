/*
 * Calls onFinish on the BookListTask's callback; posted last, after NotifyResponseTask.
 */
package com.alnedex.hmreader.app.bookshelf;

class NotifyFinishTask implements Runnable {

    final BookListTask task;

    NotifyFinishTask(BookListTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onFinish();
    }

}
