package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.mine.view.PhoneBindView;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.HMApp;

public class UserIdResolver implements PhoneBindView {

    private UserIdCallback2 callback;

    public UserIdResolver(UserIdCallback2 callback) {
        this.callback = callback;
    }

    public void resolveUserId() {
        if (UserManager.getInstance().getUser() == null) {
            UserManager.getInstance().initUser();
        }
        String userId = UserManager.getInstance().getUserId();
        if (UserManager.isValidUserId(userId)) {
            if (callback != null) {
                callback.execute(userId);
            }
        } else {
            //请求userId
            UserIdFetcher fetcher = new UserIdFetcher(this);
            String deviceId = IflyHelper.getDeviceId(HMApp.getInstance());
            fetcher.fetchUserId(deviceId);
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void showCode(String userId) {
        if (callback != null) {
            callback.execute(userId);
        }
    }

    @Override
    public void onError(IflyException e) {
        if (callback != null) {
            callback.onQueryUserIdFailed(e);
        }
    }

    @Override
    public void onFinish() {

    }
}
