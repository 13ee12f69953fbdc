/*
 * Holds the arguments of one consumption-record query until UserIdResolver has a user id; execute
 * then sends them to the owner's MineApi with a new list callback from the owner.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;

class ConsumeRecordRequest implements UserIdCallback2 {

    final String startTime;
    final String endTime;
    final String type;
    final String pageIndex;
    final String pageSize;
    final ConsumeRecordPresenter owner;

    ConsumeRecordRequest(ConsumeRecordPresenter owner, String startTime, String endTime, String type, String pageIndex, String pageSize) {
        this.owner = owner;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /**
     * UserIdResolver calls this at once when a valid id is already stored, or later once the id
     * has been fetched.
     */
    @Override
    public void execute(String userId) {
        owner.api.getConsumeRecords(startTime, endTime, type, pageIndex, pageSize, owner.createCallback());
    }

    @Override
    public void onQueryUserIdFailed(IflyException exception) {

    }
}
