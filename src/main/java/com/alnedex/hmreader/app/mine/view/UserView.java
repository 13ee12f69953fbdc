/*
 * Callbacks for the signed-in user: login, logout, a login IflyException, and the User.
 */
package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.User;

public interface UserView {
    void onLogout();

    void showUser(User user);

    void onLoginError(IflyException e);

    void onLogin();
}
