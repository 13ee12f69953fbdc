/*
 * Handles the user-tag response. A non-null result is stored in UserManager (sysTime as lastTime,
 * plus the tags) before the caller is told. No Dispatch hop is made here, so the callback runs
 * wherever ActionCallback calls it.
 */
package com.alnedex.hmreader.app.user.tag;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.QueryUserTagResp;
import com.alnedex.hmreader.app.user.UserManager;

class UserTagActionCallback extends ActionCallback<QueryUserTagResp> {

    final UserTagStep step;

    UserTagActionCallback(UserTagStep step) {
        this.step = step;
    }

    @Override
    public void onResponse(QueryUserTagResp response) {
        handleResponse((QueryUserTagResp) response);
    }

    /**
     * A null response is reported as error "-9999" and leaves the stored tags and lastTime
     * unchanged.
     */
    public void handleResponse(QueryUserTagResp response) {
        if (response == null) {
            IflyException error = new IflyException("-9999", "查询用户标签失败");
            if (step.query.callback != null) {
                step.query.callback.onTagFailed(error);
            }
        } else {
            // Stored before onTagLoaded, so a caller that reads UserManager in its callback
            // already sees the new tags. The next query sends them and this time.
            UserManager.getInstance().setLastTime(response.sysTime);
            UserManager.getInstance().setUserTags(response.tags);
            if (step.query.callback != null) {
                step.query.callback.onTagLoaded(response);
            }
        }
    }

    @Override
    public void onFailure(IflyException error) {
        if (step.query.callback != null) {
            step.query.callback.onTagFailed(error);
        }
    }
}
