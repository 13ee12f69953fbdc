/*
 * Login interceptor that, after a login, runs the VIP order chain for the user and copies the
 * resulting balances into the stored User. intercept starts VipService.fetchOrder with a
 * BalanceCallback. On success, syncBalance writes the balance, voucher balance and vt9 state to
 * the UserManager singleton and the user record, and then the login listener is told. On error,
 * the vt9 flag is cleared before the failure is forwarded.
 */
package com.alnedex.hmreader.app.vip2;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.mine.controller.LoginActivity;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.vip.VipOrderCallback;
import com.alnedex.hmreader.app.vip.VipServiceProvider;

public class UserBalanceHelper implements LoginActivity.LoginInterceptor {
    @Override
    public void prepareIntent(LoginActivity loginActivity, Intent intent) {

    }

    @Override
    public CallHandler intercept(LoginActivity loginActivity, boolean isNewLogin, User loginUser, LoginActivity.LoginResultListener listener) {
        // isNewLogin is passed as forceRefresh, so a new login bypasses the cached VIP status.
        // loginUser must be non-null here because getUserId is called on it.
        return VipServiceProvider.getVipService().fetchOrder(isNewLogin, loginUser.getUserId(), new BalanceCallback(loginUser, listener));
    }

    private void syncBalance(User loginUser, BalanceInfo info) {
        UserManager.getInstance().setUser(loginUser);
        boolean isVt9 = false;
        if (loginUser != null) {
            loginUser.setBalance(String.valueOf(info.balance));
            loginUser.setVouBalance(info.vouBalance);
            // A vt9Balance of -1 means no vt9; any other value, including 0, sets the flag and
            // stores the balance as a string.
            isVt9 = info.vt9Balance != -1;
            UserManager.getInstance().setVt9(isVt9);
            loginUser.setVt9(isVt9 ? "1" : "0");
            if (isVt9) {
                loginUser.setVt9Balance(String.valueOf(info.vt9Balance));
            }
        } else {
            // Without a login user, a new User is built from the stored "app_user_id" preference
            // and marked as not vt9 on both the user and the singleton.
            loginUser = new User();
            loginUser.userId = PreferenceUtils.getInstance().getString("app_user_id");
            loginUser.setBalance(String.valueOf(info.balance));
            loginUser.setVouBalance(info.vouBalance);
            loginUser.setIsVt9("0");
            UserManager.getInstance().setVt9(false);
            UserManager.getInstance().setUser(loginUser);
        }
        // Both branches save the user through the data-layer UserManager, which is a different
        // class from the singleton imported above.
        new com.alnedex.hmreader.app.mine.data.UserManager().updateUserRecord(loginUser);

    }

    final void clearVt9() {
        // clear vt9 status
        User oldUser = UserManager.getInstance().getUser();
        if (oldUser != null) {
            oldUser.setVt9("0");
        }
        UserManager.getInstance().setVt9(false);
    }

    private class BalanceCallback implements VipOrderCallback {
        final User user;
        final LoginActivity.LoginResultListener listener;

        BalanceCallback(User user, LoginActivity.LoginResultListener listener) {
            this.user = user;
            this.listener = listener;
        }

        @Override
        public void onSuccess(Bundle bundle) {
            // A null bundle, as sent by fetchOrder when charging is unsupported, skips the sync
            // but still reports success.
            if (bundle != null) {
                BalanceInfo info = (BalanceInfo) bundle.getSerializable("balance");
                syncBalance(user,info);
            }
            if (listener != null) {
                listener.onSuccess(bundle);
            }
        }

        @Override
        public void onError(IflyException e) {
            // The vt9 flag is reset on both the stored user and the singleton before the login
            // listener sees the failure.
            clearVt9();
            if (listener != null) {
                listener.onFailure(e);
            }
        }
    }
}
