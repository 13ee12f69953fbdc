/*
 * Queues a GET for the list of source sites and parses the "sites" node into the caller's
 * callback.
 */
package com.alnedex.hmreader.app.book.model;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

import java.util.List;

public class SourceSiteApi {

    /**
     * The returned okhttp3.Call lets the caller cancel the request.
     */
    public okhttp3.Call fetchSourceSites(ActionCallback<List<SourceSite>> callback) {
        return RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(UrlConfig.getSiteSourcesUrl()).setDataNodeName("sites").setCallback(callback));
    }
}
