/*
 * Requests the user profile with a GET to the pay URL from UrlConfig, with the query-string flag
 * set. No parser is set, and the result goes to the untyped callback.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

public class ProfileApi {

    public void queryUserProfile(ActionCallback actionCallback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(UrlConfig.getMiguPayUrl()).setQueryString(true).setCallback(actionCallback));
    }
}
