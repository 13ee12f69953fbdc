/*
 * Starts an activity status query. It wraps the arguments in an ActivityStatusTask and gives the
 * task to a UserIdResolver, whose callback later calls the model. Each call builds a new task, so
 * queries that overlap share no state.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.view.OppActCallback;
import com.alnedex.hmreader.app.mine.data.OperationPositionApi;

public class ActivityStatusPresenter {
    OppActCallback view;
    OperationPositionApi model;

    public ActivityStatusPresenter(OppActCallback view) {
        this.view = view;
        model = new OperationPositionApi();
    }

    public void queryActivityStatus(String param, long position) {
        ActivityStatusTask task = new ActivityStatusTask(this, param, position);
        new UserIdResolver(task).resolveUserId();
    }
}
