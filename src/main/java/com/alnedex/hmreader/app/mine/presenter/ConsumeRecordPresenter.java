/*
 * Loads a paged list of consumption records through the list handling of BaseListPresenter.
 * queryRecords first makes sure a user id is known through UserIdResolver. Only then does
 * ConsumeRecordRequest call MineApi with a callback from createCallback, so results reach the view
 * through the base presenter.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.util.Log;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.bean.ConsumeRecordInfo;
import com.alnedex.hmreader.app.mine.data.MineApi;
import com.alnedex.hmreader.common.base.BaseListPresenter;
import com.alnedex.hmreader.common.base.BaseView;

import java.util.List;

public class ConsumeRecordPresenter extends BaseListPresenter<ConsumeRecordInfo> {
    MineApi api = new MineApi();

    public ConsumeRecordPresenter(BaseView<ConsumeRecordInfo> view) {
        super(view);
    }

    @Override
    protected ActionCallback<List<ConsumeRecordInfo>> createCallback() {
        Log.d("test", "咪咕查询的回调");
        return super.createCallback();
    }

    public void queryRecords(String startTime, String endTime, String type, String index, String pageSize) {
        ConsumeRecordRequest request = new ConsumeRecordRequest(this, startTime, endTime, type, index, pageSize);
        UserIdResolver resolver = new UserIdResolver(request);
        resolver.resolveUserId();
    }
}
