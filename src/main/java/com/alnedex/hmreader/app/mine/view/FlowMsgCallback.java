/*
 * Callbacks for loading a FlowMsg: loading shown and hidden, an IflyException, or the message.
 */
package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.FlowMsg;

public interface FlowMsgCallback {
    void showLoading();

    void onError(IflyException exception);

    void showFlowMsg(FlowMsg flowMsg);

    void hideLoading();
}
