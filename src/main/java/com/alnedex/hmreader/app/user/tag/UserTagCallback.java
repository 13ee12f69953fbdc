/*
 * Receives the result of a user-tag query from UserTagQuery's step chain.
 */
package com.alnedex.hmreader.app.user.tag;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.QueryUserTagResp;

public interface UserTagCallback {

    void onTagLoaded(QueryUserTagResp resp);

    void onTagFailed(IflyException error);
}
