/*
 * Queues an asynchronous GET of the mall config URL on the shared RequestManager, reporting to a
 * callback typed for a Mall result, and returns at once without waiting for the reply.
 */
package com.alnedex.hmreader.app.ad.api;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.Mall;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

public class MallApi {
    public static void fetchMall(ActionCallback<Mall> callback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .get()
                .setUrl(UrlConfig.getMallConfigUrl())
                .setCallback(callback));
    }
}
