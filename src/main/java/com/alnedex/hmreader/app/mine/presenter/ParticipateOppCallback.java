/*
 * Forwards a participation request's start, result and failure to the launcher's view via
 * onParticipateOppActStart, onParticipateOppActSuccess and onParticipateOppActFailed, skipping
 * each when no view is attached. It overrides no finish hook, so the view learns the request ended
 * only from success or failure.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.ParticipateOppActivity;

class ParticipateOppCallback extends ActionCallback<ParticipateOppActivity> {
    final ParticipateOppAction action;

    ParticipateOppCallback(ParticipateOppAction action) {
        this.action = action;
    }

    @Override
    public void onResponse(ParticipateOppActivity o) {
        deliverResult((ParticipateOppActivity) o);
    }

    @Override
    public void onStart() {
        if(action.presenter.view != null)
            action.presenter.view.onParticipateOppActStart();
    }

    public void deliverResult(ParticipateOppActivity oppAct) {
        if (action.presenter.view != null)
            action.presenter.view.onParticipateOppActSuccess(oppAct);
    }

    @Override
    public void onFailure(IflyException e) {
        if (action.presenter.view != null)
            action.presenter.view.onParticipateOppActFailed(e);
    }
}
