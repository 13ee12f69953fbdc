/*
 * Takes the user id resolved for AccountInfoPresenter and submits a report built from eight values
 * read from the view, with AccountInfoCallback relaying its progress.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;

class UserIdCallback implements UserIdCallback2 {

    final AccountInfoPresenter presenter;

    /***
     * Constructor.
     */
    UserIdCallback(AccountInfoPresenter accountInfoPresenter) {
        presenter = accountInfoPresenter;
    }

    @Override
    public void execute(String userId) {
        // The view is read without a null check, so it must be set when the id arrives.
        presenter.model.submitError(presenter.view.getContactInfo(), presenter.view.getAuthor(), presenter.view.getCoverUrl(), presenter.view.getSourceName(),
                presenter.view.getChapterName(), presenter.view.getBookId(), presenter.view.getChargeMode(), presenter.view.getCategory(),
                        new AccountInfoCallback(this));
    }

    @Override
    public void onQueryUserIdFailed(IflyException exception) {
        // When the id cannot be resolved, the view gets onPlayStart followed at once by
        // onPlayStop, with no onPrepared or error call.
        if (presenter.view != null) {
            presenter.view.onPlayStart();
            presenter.view.onPlayStop();
        }
    }
}
