/*
 * Starts a report submission in two asynchronous steps: UserIdResolver first resolves the user id,
 * then UserIdCallback sends the view's fields through the ErrorReportModel held here.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.book.callback.PlayerInfoCallback;
import com.alnedex.hmreader.app.book.model.ErrorReportModel;
import com.alnedex.hmreader.app.mine.presenter.UserIdResolver;

public class AccountInfoPresenter {

    PlayerInfoCallback view;
    ErrorReportModel model;

    /***
     * Constructor.
     */
    public AccountInfoPresenter(PlayerInfoCallback callback) {
        view = callback;
        model = new ErrorReportModel();
    }

    public void loadAccountInfo() {
        UserIdCallback callback = new UserIdCallback(this);
        new UserIdResolver(callback).resolveUserId();
    }
}
