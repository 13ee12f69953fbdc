/*
 * Turns a ChapterLoader load result into one onExecuteComplete call on the owning ContentTask's
 * listener, true on success and false on failure. The result and error objects are not passed on,
 * and nothing happens without a listener.
 */
package com.alnedex.hmreader.app.pagination;

import com.alnedex.hmreader.app.book.presenter.chapter.ChapterLoader;

class ExecuteCompleteAdapter implements ChapterLoader.LoadCallback {

    final ContentDownloadTask.ContentTask owner;

    ExecuteCompleteAdapter(ContentDownloadTask.ContentTask contentTask) {
        this.owner = contentTask;
    }

    @Override
    public void onSuccess(Object result) {
        if (owner.listener != null) {
            owner.listener.onExecuteComplete(true);
        }
    }

    @Override
    public void onFailure(Object error) {
        if (owner.listener != null) {
            owner.listener.onExecuteComplete(false);
        }
    }
}
