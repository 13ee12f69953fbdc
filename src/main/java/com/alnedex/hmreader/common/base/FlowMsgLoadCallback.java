/*
 * Handles the flow-message request for the main activity. A received message is shown in a flow
 * dialog, while a load error falls back to the update check. Loading indicators are ignored.
 */
package com.alnedex.hmreader.common.base;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.FlowMsg;

class FlowMsgLoadCallback implements com.alnedex.hmreader.app.mine.view.FlowMsgCallback {
    final MainActivity activity;

    FlowMsgLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showFlowMsg(FlowMsg flowMsg) {
        activity.showFlowDialog(flowMsg);
    }

    @Override
    public void onError(IflyException e) {
        activity.checkUpdate();
    }

    @Override
    public void hideLoading() {
    }
}
