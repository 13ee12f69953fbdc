/*
 * Fills in the statistics SDK configuration when the SDK calls initConfig. It sets the app id from
 * a string resource, the data channel from IflyHelper, and a map of required parameters, then
 * registers one LogOptions set under the "oplog" key.
 */
package com.alnedex.hmreader.common.config;

import android.content.Context;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.interfaces.ILogConfig;
import com.iflytek.statssdk.interfaces.ILogConfiguration;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.HashMap;

public class ILogConfigImpl implements ILogConfig {

    @Override
    public void initConfig(Context context, ILogConfiguration logConfiguration) {
        logConfiguration.setAppId(context.getString(R.string.statistics_app_id));
        logConfiguration.setChannelId(IflyHelper.getDataStatisticsChannel(context));

        logConfiguration.setRequiredParams(buildRequiredParams(context));

        LogOptions logOptions = new LogOptions.Builder()
                .setLogStorageStragety(1)
                .setLogUploadStragety(1)
                .build();

        logConfiguration.addLogOptions("oplog", logOptions);
    }

    /**
     * 构建请求所需要的参数
     */
    private HashMap<String, String> buildRequiredParams(Context context) {
        // Builds a fresh map on each call. The channel id is turned into a string, and the device
        // id is looked up through the application instance rather than the passed context.
        HashMap<String, String> requiredParams = new HashMap<>();
        requiredParams.put("i_app_id", "13");
        requiredParams.put("i_channel_id", String.valueOf(IflyHelper.getChannelId(context)));
        requiredParams.put("i_version", IflyHelper.getVersionName());
        requiredParams.put("i_device_id", IflyHelper.getDeviceId(HMApp.getInstance()));
        return requiredParams;
    }
}
