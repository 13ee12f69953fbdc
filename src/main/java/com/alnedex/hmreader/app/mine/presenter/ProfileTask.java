/*
 * Reads the feedback fields from the captured view at the moment a user id arrives, then submits
 * them with a ProfileCallback.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.mine.view.FeedbackCallback;

class ProfileTask implements UserIdCallback2 {
    final ProfilePresenter outer;
    /**
     * A strong reference taken when loadProfile runs. Because of it, the fields can still be read
     * even though the presenter holds the view only weakly.
     */
    final FeedbackCallback view;

    ProfileTask(ProfilePresenter outer, FeedbackCallback view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void execute(String userId) {
        outer.model.submitFeedback(view.getContent(), view.getImei(), view.getPhoneModel(),
                view.getImsi(), view.getFeedbackType(), view.getContact(), new ProfileCallback(this));
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {
        if (outer.viewRef != null && outer.viewRef.get() != null) {
            outer.viewRef.get().onSubmitFailed();
        }
    }
}
