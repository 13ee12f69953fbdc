/*
 * Applies a balance response to the app-wide user and forwards it to the launcher's display
 * target. deliverBalance does nothing unless both the response and presenter.dataSource are
 * present. When presenter.enabled is set, it also rewrites the cached User in the app.user
 * UserManager singleton and saves that user through a data-layer UserManager. onStart and onFinish
 * bracket the request with showLoading and hideLoading. onFailure reports the error and, when
 * enabled, clears the vt9 flag.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.user.UserManager;

class BalanceCallback extends ActionCallback<BalanceInfo> {
    final RequestLauncher presenter;

    BalanceCallback(RequestLauncher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(BalanceInfo o) {
        deliverBalance((BalanceInfo) o);
    }

    public void deliverBalance(BalanceInfo balanceInfo) {
        if (balanceInfo != null && presenter.dataSource != null) {
            if (presenter.enabled) {
                User user = UserManager.getInstance().getUser();
                if (user != null) {
                    user.setBalance(String.valueOf(balanceInfo.balance));
                    user.setVouBalance(balanceInfo.vouBalance);
                    // A vt9Balance of -1 turns the flag off. For example, 25 gives vt9 "1" and
                    // stores "25", while -1 gives "0" and leaves the stored vt9 balance as it was.
                    boolean newVt9 = balanceInfo.vt9Balance != -1;
                    UserManager.getInstance().setVt9(newVt9);
                    user.setVt9(newVt9 ? "1" : "0");
                    if (newVt9) {
                        user.setVt9Balance(String.valueOf(balanceInfo.vt9Balance));
                    }
                } else {
                    // With no cached user yet, one is built from the id saved under "app_user_id",
                    // which UserIdCallback writes. It always starts with vt9 off, whatever
                    // vt9Balance says.
                    user = new User();
                    user.userId = PreferenceUtils.getInstance().getString("app_user_id");
                    user.setBalance(String.valueOf(balanceInfo.balance));
                    user.setVouBalance(balanceInfo.vouBalance);
                    user.setIsVt9("0");
                    UserManager.getInstance().setVt9(false);
                    UserManager.getInstance().setUser(user);
                }

                new com.alnedex.hmreader.app.mine.data.UserManager().updateUserRecord(user);
            }
            // This runs even when enabled is false, so the balance is shown without touching the
            // stored user.
            presenter.dataSource.showBalance(balanceInfo);
        }
    }

    @Override
    public void onRawResponse(String rawResponse) {
        super.onRawResponse(rawResponse);

    }

    @Override
    public void onStart() {
        if (presenter.dataSource != null) {
            presenter.dataSource.showLoading();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.dataSource != null) {
            presenter.dataSource.onError(e);
        }

        if (presenter.enabled) {
            User user = UserManager.getInstance().getUser();
            if(user != null) {
                user.setVt9("0");
            }
            UserManager.getInstance().setVt9(false);
        }
    }

    @Override
    public void onFinish() {
        if (presenter.dataSource != null) {
            presenter.dataSource.hideLoading();
        }
    }
}
