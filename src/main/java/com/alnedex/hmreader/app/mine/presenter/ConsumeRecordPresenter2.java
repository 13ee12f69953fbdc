/*
 * Loads consume records one page at a time. Each load first resolves a user id, then
 * ConsumeRecordTask asks MineApi for one page, using the list callback built by BaseListPresenter.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.bean.ConsumeInfo;
import com.alnedex.hmreader.app.mine.data.MineApi;
import com.alnedex.hmreader.common.base.BaseListPresenter;
import com.alnedex.hmreader.common.base.BaseView;

import java.util.List;

public class ConsumeRecordPresenter2 extends BaseListPresenter<ConsumeInfo> {
    MineApi model = new MineApi();

    public ConsumeRecordPresenter2(BaseView<ConsumeInfo> view) {
        super(view);
    }

    /**
     * Declaring the method again in this package lets ConsumeRecordTask call it, even though that
     * class is not a subclass. The result is still the base class callback.
     */
    @Override
    protected ActionCallback<List<ConsumeInfo>> createCallback() {
        return super.createCallback();
    }

    public void loadConsumeRecords(int page, int size) {
        ConsumeRecordTask task = new ConsumeRecordTask(this, page, size);
        new UserIdResolver(task).resolveUserId();
    }

}
