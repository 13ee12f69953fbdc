/*
 * Sends the phone verification-code request once a user id has been resolved, acting as the
 * UserIdCallback2 that UserManager.bindPhone hands to UserIdResolver.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

class PhoneBindTask implements UserIdCallback2 {

    final UserManager owner;
    final String phoneNum;
    final String bindType;
    final ActionCallback callback;

    PhoneBindTask(UserManager owner, String phoneNum, String bindType, ActionCallback callback) {
        this.owner = owner;
        this.phoneNum = phoneNum;
        this.bindType = bindType;
        this.callback = callback;
    }

    @Override
    public void execute(String userId) {
        // Sends the phone number and bind type as a GET to the verification-code URL, and the
        // callback receives the result.
        RequestBuilder requestBuilder = RequestBuilder.create().get()
                .setUrl(UrlConfig.getVerificationCodeUrl())
                .addParam("phoneNum", phoneNum)
                .addParam("phoneBindType", bindType)
                .setCallback(callback);
        RequestManager.getInstance().enqueue(requestBuilder);
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {
        // With no callback the failure is dropped. Otherwise onFailure comes before onFinish, so
        // listeners see the error before the request is marked done.
        if (callback != null) {
            callback.onFailure(e);
            callback.onFinish();
        }
    }
}
