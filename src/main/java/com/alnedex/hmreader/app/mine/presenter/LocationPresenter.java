/*
 * Starts a WeChat login request with an open id and an access token, and sends the reply to
 * LocationCallback. With the no-argument constructor, view stays null, so the callback skips every
 * view update.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.view.NicknameView;
import com.alnedex.hmreader.app.mine.data.WeChatLoginApi;

public class LocationPresenter {
    private WeChatLoginApi model;
    NicknameView view;

    public LocationPresenter() {
        model = new WeChatLoginApi();
    }

    public LocationPresenter(NicknameView view) {
        this.model = new WeChatLoginApi();
        this.view = view;
    }

    public void updateLocation(String openId, String accessToken) {
        model.loginWithWeChat(openId, accessToken, new LocationCallback(this));
    }

}
