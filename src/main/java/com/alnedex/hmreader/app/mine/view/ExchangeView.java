/*
 * Callbacks for sending a code: start, IflyException, success and finish.
 */
package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;

public interface ExchangeView {
    void onSendCodeError(IflyException e);

    void onSendCodeStart();

    void onSuccess();

    void onFinish();
}
