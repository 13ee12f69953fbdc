/*
 * Loads pages of recharge records into a BaseView, with list handling inherited from
 * BaseListPresenter. loadRecharges defers each MineApi request behind UserIdResolver.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.bean.RechargeInfo;
import com.alnedex.hmreader.app.mine.data.MineApi;
import com.alnedex.hmreader.common.base.BaseListPresenter;
import com.alnedex.hmreader.common.base.BaseView;

import java.util.List;

/**
 * 充值记录Presenter
 */
public class RechargeListPresenter extends BaseListPresenter<RechargeInfo> {
    MineApi dataSource;

    public RechargeListPresenter(BaseView<RechargeInfo> view) {
        super(view);
        dataSource = new MineApi();
    }


    /**
     * Redeclaring createCallback in this package lets RechargeListAction, which is not a subclass,
     * call it. The inherited protected method, declared in another package, would be inaccessible
     * from there.
     */
    @Override
    protected ActionCallback<List<RechargeInfo>> createCallback() {
        return super.createCallback();
    }

    public void loadRecharges(int pageNum, int pageSize) {
        RechargeListAction action=new RechargeListAction(this,pageNum,pageSize);
        new UserIdResolver(action).resolveUserId();
    }
}
