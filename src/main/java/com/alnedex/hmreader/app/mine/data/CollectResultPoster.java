/*
 * Runnable posted to the UI thread by LoadCollectTask; it hands the manager's loaded articles to
 * the task's callback, then calls onFinish.
 */
package com.alnedex.hmreader.app.mine.data;

class CollectResultPoster implements Runnable {

    final LoadCollectTask task;

    CollectResultPoster(LoadCollectTask loadCollectTask) {
        this.task = loadCollectTask;
    }

    @Override
    public void run() {
        task.callback.onResponse(task.manager.articles);
        task.callback.onFinish();
    }
}
