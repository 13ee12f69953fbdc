/*
 * Callback for the update started by UserIdTask. Apart from passing the raw text to the base
 * class, it ignores replies and failures and never calls the view.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class UserIdRequestCallback extends ActionCallback {
    final UserIdTask outer;

    UserIdRequestCallback(UserIdTask outer) {
        this.outer = outer;
    }

    @Override
    public void onRawResponse(String result) {
        super.onRawResponse(result);
    }

    @Override
    public void onResponse(Object result) {

    }

    @Override
    public void onFailure(IflyException e) {

    }
}
