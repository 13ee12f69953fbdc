/*
 * Queues a GET to the system config URL. ConfigParser reads the "config" node of the reply, and
 * the resulting ConfigInfo, or the failure, goes to the given callback.
 */
package com.alnedex.hmreader.app.common.model;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.ConfigParser;

/**
 * 系统配置请求
 */

public class ConfigFetcher {
    public void fetchConfig(ActionCallback<ConfigInfo> callback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create().get().setUrl(UrlConfig.getSysConfigUrl())
            .setParser(ConfigParser.class).setDataNodeName("config").setCallback(callback));
    }
}
