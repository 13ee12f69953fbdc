/*
 * Binds a phone number for an ExchangeView. updateUserInfo passes the number and SMS code to the
 * data-layer UserManager, and UserInfoUpdateCallback reports the outcome to the view.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.data.UserManager;
import com.alnedex.hmreader.app.mine.view.ExchangeView;

/**
 * 用户信息修改Presenter
 */
public class UserInfoUpdatePresenter {

    ExchangeView view;
    private UserManager dataSource;

    public UserInfoUpdatePresenter(ExchangeView view) {
        this.view = view;
        dataSource = new UserManager();
    }

    public void updateUserInfo(String phoneNumber, String smsCode) {
        dataSource.bindPhone(phoneNumber, smsCode, new UserInfoUpdateCallback(this));
    }
}
