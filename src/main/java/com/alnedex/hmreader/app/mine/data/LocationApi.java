/*
 * Sends the given province and city as a POST to the location upload URL, with the query-string
 * flag set. LocationParser turns the response into a LocationInfo for the callback.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.LocationInfo;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.LocationParser;

public class LocationApi {

    public void queryLocation(String str, String str2, final ActionCallback<LocationInfo> actionCallback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create().post().setUrl(UrlConfig.getLocationUploadUrl()).addParam("province", str).addParam("city", str2).setParser(LocationParser.class).setQueryString(true).setCallback(actionCallback));
    }
}
