/*
 * Holds the state that UserIdCallback shares across retries, and starts a user id fetch.
 * fetchUserId initialises the user first and uploads only when the current id is not valid, so
 * with a valid id the view gets no callbacks. The view is held through a WeakReference, which does
 * not keep it from being collected while a request runs.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.view.PhoneBindView;
import com.alnedex.hmreader.app.user.UserManager;

import java.lang.ref.WeakReference;

public class UserIdFetcher {

    boolean fetched = false;
    boolean fetching = false;
    int retryCount = 0;
    WeakReference<PhoneBindView> view;
    com.alnedex.hmreader.app.mine.data.UserManager dataSource;

    public UserIdFetcher(PhoneBindView view) {
        this.view = new WeakReference<>(view);
        dataSource = new com.alnedex.hmreader.app.mine.data.UserManager();
    }

    public void fetchUserId(String imei) {
        UserManager.getInstance().initUser();

        if (!UserManager.isValidUserId(UserManager.getInstance().getUserId())) {
            UserIdCallback callback = new UserIdCallback(this, imei);
            dataSource.uploadPhoneList(callback, imei);
        }
    }
}
