/*
 * Joins an activity on behalf of DelayedActionLauncher once the user id is resolved. execute calls
 * participateActivity with the activity id and timestamp. A failed id lookup goes to the same
 * onParticipateOppActFailed that a request failure uses.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;

class  ParticipateOppAction implements UserIdCallback2 {
    final DelayedActionLauncher presenter;
    final String activityId;
    final long timestamp;

    ParticipateOppAction(DelayedActionLauncher presenter, String activityId, long timestamp) {
        this.presenter = presenter;
        this.activityId = activityId;
        this.timestamp = timestamp;
    }

    @Override
    public void execute(String userId) {
        presenter.api.participateActivity(activityId, timestamp, new ParticipateOppCallback(this));
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {
        if(presenter.view != null)
            presenter.view.onParticipateOppActFailed(e);
    }
}
