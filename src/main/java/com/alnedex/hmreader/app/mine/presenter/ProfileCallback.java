/*
 * Reports a feedback submission to the view that ProfilePresenter holds weakly: start, success,
 * failure and finish.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class ProfileCallback extends ActionCallback<String> {
    final ProfileTask outer;

    ProfileCallback(ProfileTask outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        // Each hook reads the weak reference again. If the view has been garbage-collected, the
        // event is dropped.
        if (outer.outer.viewRef != null && outer.outer.viewRef.get() != null) {
            outer.outer.viewRef.get().onSubmitStart();
        }
    }

    @Override
    public void onResponse(String result) {
        onProfileUpdated((String) result);
    }

    public void onProfileUpdated(String result) {
        if (outer.outer.viewRef != null && outer.outer.viewRef.get() != null) {
            // The string reply is not inspected, so any call to onResponse counts as success.
            outer.outer.viewRef.get().onSubmitSuccess();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        // A failure passes no exception to the view.
        if (outer.outer.viewRef != null && outer.outer.viewRef.get() != null) {
            outer.outer.viewRef.get().onSubmitFailed();
        }
    }

    @Override
    public void onFinish() {
        if (outer.outer.viewRef != null && outer.outer.viewRef.get() != null) {
            outer.outer.viewRef.get().onSubmitFinish();
        }
    }
}
