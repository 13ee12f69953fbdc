/*
 * Starts a ParticipateOppAction for an operation id and request time, but only after
 * UserIdResolver has a user id; the launcher passes itself to the action, and the api and view
 * fields are package-visible.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.data.OperationPositionApi;
import com.alnedex.hmreader.app.mine.view.OppParticipateListener;

public class DelayedActionLauncher {
    OperationPositionApi api;
    OppParticipateListener view;

    public DelayedActionLauncher(OppParticipateListener view) {
        this.view = view;
        this.api = new OperationPositionApi();
    }

    public void runWithTimestamp(String id, long requestTime) {
        ParticipateOppAction action = new ParticipateOppAction(this, id, requestTime);
        UserIdResolver resolver = new UserIdResolver(action);
        resolver.resolveUserId();
    }
}
