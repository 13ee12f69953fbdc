/*
 * Requests one page of recharge records once the user id is resolved, using the presenter's list
 * callback. The userId argument is not sent, and a failed id lookup is ignored without telling the
 * view.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;

class RechargeListAction implements UserIdCallback2 {
    final RechargeListPresenter presenter;
    final int page;
    final int pageSize;

    RechargeListAction(RechargeListPresenter presenter,int page,int pageSize){
        this.presenter=presenter;
        this.page=page;
        this.pageSize=pageSize;
    }

    @Override
    public void execute(String userId) {
        presenter.dataSource.getRechargeRecords(page, pageSize, presenter.createCallback());
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {

    }
}
