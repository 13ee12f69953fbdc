/*
 * Routes the outcome of one login request back to the login screen and stores the user. Each
 * callback reads the view through the LoginManager's weak reference and skips UI work when the
 * view has been collected. On success deliverUser optionally applies the login through
 * LoginManager.applyUserLogin before showing the user.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.User;

class LoginCallback extends ActionCallback<User> {

    final LoginStep loginStep;
    LoginCallback( LoginStep step ){
        this.loginStep = step;
    }

    @Override
    public void onStart() {
        // The weak reference may be cleared once the view is garbage-collected, so get() is
        // checked before each UI call.
        if (loginStep.loginManager.viewRef != null && loginStep.loginManager.viewRef.get() != null) {
            loginStep.loginManager.viewRef.get().onLogin();
        }
    }

    @Override
    public void onFinish() {
        if (loginStep.loginManager.viewRef != null && loginStep.loginManager.viewRef.get() != null) {
            loginStep.loginManager.viewRef.get().onLogout();
        }
    }

    @Override
    public void onResponse(User response) {
        User user = (User) response;
        deliverUser(user);
    }

    public void deliverUser(User user) {
        // saveUser comes from the LoginManager constructor; when false the user is only shown, not
        // persisted.
        if (loginStep.loginManager.saveUser) {
            LoginManager.applyUserLogin(loginStep.loginManager.userModel, user, loginStep.context, loginStep.thirdPartyInfo, loginStep.autoRegister );
        }
        if (loginStep.loginManager.viewRef != null && loginStep.loginManager.viewRef.get() != null) {
            loginStep.loginManager.viewRef.get().showUser(user);
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        // Only the view is told about the failure; nothing is saved or reset here.
        if (loginStep.loginManager.viewRef != null && loginStep.loginManager.viewRef.get() != null) {
            loginStep.loginManager.viewRef.get().onLoginError(exception);
        }
    }
}
