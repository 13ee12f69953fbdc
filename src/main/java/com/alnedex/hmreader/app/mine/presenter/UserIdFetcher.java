package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.model.UserApi;
import com.alnedex.hmreader.app.mine.view.PhoneBindView;
import com.alnedex.hmreader.app.user.UserManager;

import java.lang.ref.WeakReference;

public class UserIdFetcher {

    boolean fetched = false;
    boolean fetching = false;
    int retryCount = 0;
    WeakReference<PhoneBindView> view;
    UserApi dataSource;

    public UserIdFetcher(PhoneBindView view) {
        this.view = new WeakReference<>(view);
        dataSource = new UserApi();
    }

    public void fetchUserId(String imei) {
        UserManager.getInstance().initUser();

        if (!UserManager.isValidUserId(UserManager.getInstance().getUserId())) {
            UserIdCallback callback = new UserIdCallback(this, imei);
            dataSource.uploadPhoneList(callback, imei);
        }
    }
}
