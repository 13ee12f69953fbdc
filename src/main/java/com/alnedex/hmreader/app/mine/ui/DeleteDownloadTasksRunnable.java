/*
 * Removes a list of download tasks one by one on a background thread, each through
 * removeDownloadTask; every element must be a String id or the cast throws.
 */
package com.alnedex.hmreader.app.mine.ui;

import java.util.List;

class DeleteDownloadTasksRunnable implements Runnable {

    final DownloadingAdapter adapter;
    final List taskIds;
    DeleteDownloadTasksRunnable(DownloadingAdapter adapter,List taskIds){
        this.adapter=adapter;
        this.taskIds=taskIds;
    }

    @Override
    public void run() {
        for(int i=0;i<taskIds.size();i++){
            adapter.removeDownloadTask((String) taskIds.get(i));
        }
    }
}
