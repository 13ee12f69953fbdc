/*
 * Keeps the page and size of a consume record request until a user id is resolved. It then fetches
 * that page into the presenter's list callback.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;

class ConsumeRecordTask implements UserIdCallback2 {
    final ConsumeRecordPresenter2 outer;
    final int page;
    final int size;

    ConsumeRecordTask(ConsumeRecordPresenter2 outer, int page, int size) {
        this.outer = outer;
        this.page = page;
        this.size = size;
    }

    @Override
    public void execute(String userId) {
        outer.model.getConsumeList(page, size, outer.createCallback());
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {

    }
}
