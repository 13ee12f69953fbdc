/*
 * Runs third-party login and applies its result. login wraps the parameters in a LoginStep and
 * resolves the user id first. LoginStep then calls userModel.login with a LoginCallback, which
 * reports to the view and, when saveUser is set, calls applyUserLogin. applyUserLogin stores ids
 * and names in preferences, sets the current user, syncs purchases, clears cached collections, may
 * open the profile editor and saves the user.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.bean.ThirdPartyInfo;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.mine.controller.MineInfoEditActivity;
import com.alnedex.hmreader.app.mine.data.CollectManager;
import com.alnedex.hmreader.app.mine.view.UserView;

import java.lang.ref.WeakReference;

/**
 *  User登录模块
 */
public class LoginManager {

    public LoginManager(UserView view, boolean saveUser) {
        // A weak reference lets the view be collected while a login request is still running.
        viewRef = new WeakReference<>(view);
        userModel = new com.alnedex.hmreader.app.mine.data.UserManager();
        this.saveUser = saveUser;
    }

    WeakReference<UserView> viewRef;
    com.alnedex.hmreader.app.mine.data.UserManager userModel;
    boolean saveUser;

    /**
     * 第三方登录后，如果传入的user不为null则保存，否则不保存
     * 登录后，做一些缓存清理
     *
     * @param userModel UserModel
     * @param user      登录后返回的User
     * @param ctx       上下文
     */
    public static void applyUserLogin(com.alnedex.hmreader.app.mine.data.UserManager userModel, User user, Context ctx, ThirdPartyInfo info, boolean prompt) {
        // A null user skips all saving, but the login state below is still set to true.
        if (user != null) {
            //保存user userId
            PreferenceUtils.getInstance().putString("app_user_id", user.getUserId());
            PreferenceUtils.getInstance().putString("third_party_platform_name", user.getThirdPartyPlatformName());
            PreferenceUtils.getInstance().putString("third_party_user_name", user.getThirdPartyUserName());
            UserManager.getInstance().setUser(user);
            user.setUserAvatar(user.getUserAvatar());

            userModel.syncPurchaseRecords();
            //清空收藏列表缓存数据
            CollectManager collectModel = new CollectManager();
            // A new CollectManager is created just to clear the cached collection list so the new
            // account does not see old entries.
            collectModel.clearCollects();
            UserManager um = UserManager.getInstance();
            User theUser = um.getUser();
            // theUser == null short-circuits before getPhoneNum is called. In either branch the
            // profile editor opens only when the user is newly registered and prompt is true.
            if( theUser == null ||  theUser.getPhoneNum().equals(user.getPhoneNum()) ){
                if( user.getRegister() && prompt) {
                    MineInfoEditActivity.start( ctx, info);
                }
            } else if( user.getRegister() && prompt){
                MineInfoEditActivity.start( ctx, info);
            }
            // 保存用户数据
            userModel.saveUser( user );
        }
        //保存登录状态
        userModel.setLoginState(true);

    }

    /**
     * 第三方登录
     * @param ctx                上下文Context
     * @param thirdPartyId       第三方平台返回的id
     * @param platformName       平台名称
     * @param thirdPartyUserName 第三方平台返回的nickName
     * @param thirdPartyAvatar   第三方平台返回的头像Url
     * @param info               第三方信息
     */
    public void login(Context ctx, String thirdPartyId, String platformName, String thirdPartyUserName,
                      String thirdPartyAvatar, ThirdPartyInfo info, boolean prompt) {
        // The step resolves the user id first; on success its execute performs the login, on
        // failure it reports the error through a LoginCallback.
        LoginStep step = new LoginStep( this, ctx, thirdPartyId, platformName, thirdPartyUserName, thirdPartyAvatar, info, prompt );
        new UserIdResolver(step).resolveUserId();
    }
}
