/*
 * Contract for work that waits until a user id lookup succeeds or fails.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;

public interface UserIdCallback2 {
    void onQueryUserIdFailed(IflyException e);

    void execute(String userId);
}
