/*
 * Gets a user id before running a UserIdCallback2. If the stored id is valid, the callback runs at
 * once. Otherwise a UserIdFetcher is started with the device id, and this resolver receives the
 * answer through its PhoneBindView methods. The static PENDING set keeps a reference to each
 * resolver from the start of a fetch until its result, error or finish arrives.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.mine.view.PhoneBindView;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UserIdResolver implements PhoneBindView {

    /**
     * Entries are compared by identity, because UserIdResolver does not override equals.
     */
    private static final Set<UserIdResolver> PENDING =
            Collections.synchronizedSet(new HashSet<UserIdResolver>());

    private UserIdCallback2 callback;

    public UserIdResolver(UserIdCallback2 callback) {
        this.callback = callback;
    }

    /**
     * Makes sure a user object exists before reading its id; when the id is valid, the callback
     * runs before this method returns.
     */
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
            PENDING.add(this);
            UserIdFetcher fetcher = new UserIdFetcher(this);
            String deviceId = IflyHelper.getDeviceId(HMApp.getInstance());
            fetcher.fetchUserId(deviceId);
        }
    }

    @Override
    public void onRequestStart() {

    }

    /**
     * Receives the fetched id; the resolver leaves PENDING before the callback runs.
     */
    @Override
    public void showCode(String userId) {
        PENDING.remove(this);
        if (callback != null) {
            callback.execute(userId);
        }
    }

    @Override
    public void onError(IflyException e) {
        PENDING.remove(this);
        if (callback != null) {
            callback.onQueryUserIdFailed(e);
        }
    }

    /**
     * Removing it again after showCode or onError is harmless, because removing an absent element
     * from a set does nothing.
     */
    @Override
    public void onFinish() {
        PENDING.remove(this);
    }
}
