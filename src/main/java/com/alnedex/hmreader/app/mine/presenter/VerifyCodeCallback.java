/*
 * Passes the raw reply of the verify code request to a VerifyCodeResultParser, posted through
 * Dispatch with zero delay. Typed replies and failures are ignored here.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.Dispatch;

class VerifyCodeCallback extends ActionCallback {
    final VerifyCodeTask outer;

    VerifyCodeCallback(VerifyCodeTask outer) {
        this.outer = outer;
    }

    @Override
    public void onRawResponse(String result) {
        Dispatch.getInstance().postDelayedByUIThread(new VerifyCodeResultParser(this,
                result), 0L);
    }

    @Override
    public void onResponse(Object result) {

    }

    @Override
    public void onFailure(IflyException e) {

    }
}
