/*
 * Receives the positions list requested by OperationPositionManager.fetchPositions and drives the
 * steps that follow. A successful response goes through handlePositions, which runs statistics,
 * gift checks and saving on the manager, then shows the list and starts APK downloads. Loading is
 * shown on start and hidden on finish. Finish also stores the current time, which fetchPositions
 * sends as the last fetch time on its next request.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.OperationPosition;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.operation.OppActStat;

import java.util.List;

class OperationPositionCallback extends ActionCallback<List<OperationPosition>> {

    final OperationPositionManager owner;
    final Context context;

    OperationPositionCallback(OperationPositionManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onStart() {
        OppActStat.logActEmpty();
        if (owner.view != null) {
            owner.view.showLoading();
        }
    }

    @Override
    public void onRawResponse(String rawResponse) {
    }

    @Override
    public void onResponse(List<OperationPosition> data) {
        handlePositions(data);
    }

    /**
     * Gift checks run before the view gets the data, so gift contents are already recorded as
     * shown when a screen asks for them; saving is handed to CommonExecutor rather than done
     * inline.
     */
    public void handlePositions(List<OperationPosition> data) {
        //活动列表统计
        owner.recordStatistics(data);

        //一些活动的校验和处理
        owner.checkGiftActivities(context, data);

        //保存数据
        owner.savePositions(context, data);

        //再把成功的数据交给view层
        if (owner.view != null) {
            owner.view.showPositions(data);
        }

        OppContent.downloadOppActApk(context, data);
    }

    @Override
    public void onFailure(IflyException e) {
        if (e != null) {
            Logging.i("shuangtao", "LogUtils message onFailure" + e.getMessage());
        }
        if (owner.view != null) {
            owner.view.onError(e);
        }
    }

    @Override
    public void onFinish() {
        // The time is stored without checking whether the response succeeded.
        PreferenceUtils.getInstance().putLong("operation_position_last_time", System.currentTimeMillis());
        if (owner.view != null) {
            owner.view.hideLoading();
        }
    }
}
