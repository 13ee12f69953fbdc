package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.model.UserApi;
import com.alnedex.hmreader.app.mine.view.ExchangeView;

/**
 * 用户信息修改Presenter
 */
public class UserInfoUpdatePresenter {

    ExchangeView view;
    private UserApi dataSource;

    public UserInfoUpdatePresenter(ExchangeView view) {
        this.view = view;
        dataSource = new UserApi();
    }

    public void updateUserInfo(String phoneNumber, String smsCode) {
        dataSource.bindPhone(phoneNumber, smsCode, new UserInfoUpdateCallback(this));
    }
}
