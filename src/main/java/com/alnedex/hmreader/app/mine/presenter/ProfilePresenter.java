/*
 * Submits feedback read from a weakly held view once a user id is resolved. The weak reference
 * lets the view be garbage-collected while a request is still pending.
 */
package com.alnedex.hmreader.app.mine.presenter;

import java.lang.ref.WeakReference;

import com.alnedex.hmreader.app.mine.view.FeedbackCallback;
import com.alnedex.hmreader.app.mine.data.FeedbackApi;

public class ProfilePresenter {
    WeakReference<FeedbackCallback> viewRef;
    FeedbackApi model;

    public ProfilePresenter(FeedbackCallback view) {
        this.viewRef = new WeakReference<>(view);
        this.model = new FeedbackApi();
    }

    public void loadProfile() {
        // If the view is already gone, nothing is sent and no callback fires.
        if (viewRef != null) {
            FeedbackCallback ref = viewRef.get();
            if (ref != null) {
                ProfileTask task = new ProfileTask(this, ref);
                new UserIdResolver(task).resolveUserId();
            }
        }
    }

}
