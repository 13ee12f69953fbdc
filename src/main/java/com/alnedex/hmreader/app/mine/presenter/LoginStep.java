/*
 * Carries the parameters of one third-party login from LoginManager until the user id is resolved.
 * Once resolved, execute passes them to userModel.login with a new LoginCallback. On failure it
 * drives a LoginCallback directly to report the error.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.ThirdPartyInfo;

class LoginStep implements UserIdCallback2 {

    final LoginManager loginManager;
    final Context context;
    final String thirdPartyId;
    final String platformName;
    final String nickName;
    final String avatarUrl;
    final ThirdPartyInfo thirdPartyInfo;
    final boolean autoRegister;

    LoginStep( LoginManager loginManager, Context context, String thirdPartyId, String platformName,
               String nickName, String avatarUrl, ThirdPartyInfo thirdPartyInfo, boolean autoRegister ) {
        this.loginManager = loginManager;
        this.context = context;
        this.thirdPartyId = thirdPartyId;
        this.platformName = platformName;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.thirdPartyInfo = thirdPartyInfo;
        this.autoRegister = autoRegister;
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {
        // On this path onStart is never called, so the view sees only the error and then the
        // finish callback.
        LoginCallback callback = new LoginCallback(this);
        callback.onFailure(e);
        callback.onFinish();
    }

    @Override
    public void execute( String uid ){
        // The callback reads this step's context, third-party info and autoRegister flag when it
        // applies the login.
        loginManager.userModel.login(context, thirdPartyId, platformName, nickName, avatarUrl, new LoginCallback( this ));
    }
}
