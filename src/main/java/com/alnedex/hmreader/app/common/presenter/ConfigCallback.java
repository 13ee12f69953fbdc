/*
 * Callback for a config fetch that shares state with its ConfigSyncer. The loading flag limits
 * onSyncStart to one call per sync. A response or the last failure sets dataLoaded, and only then
 * does onFinish report onSyncEnd. Failures re-fetch with this same callback.
 */
package com.alnedex.hmreader.app.common.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.common.util.AppConfigHelper;

/**
 * 系统配置请求回调
 */
class ConfigCallback extends ActionCallback<ConfigInfo> {

    final ConfigSyncer owner;

    ConfigCallback(ConfigSyncer owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ConfigInfo response) {
        handleConfig((ConfigInfo) response);
    }

    @Override
    public void onStart() {
        // Retries reuse this callback while loading stays true, so onSyncStart is not sent again.
        if (owner.loading) return;
        if (owner.viewRef != null && owner.viewRef.get() != null) {
            owner.viewRef.get().onSyncStart();
        }
        owner.loading = true;
    }

    public void handleConfig(ConfigInfo configInfo) {
        owner.dataLoaded = true;
        long localMillis = System.currentTimeMillis();
        // Stores config time minus device time. For example, config time 10,500 and device time
        // 10,000 give 500, which is positive when the device clock is behind.
        PreferenceUtils.getInstance().putLong("time_millis_gap", configInfo.getTime() - localMillis);

        ConfigSyncer.fillDefaults(configInfo);
        AppConfigHelper.saveConfig(configInfo);

        if (owner.viewRef != null && owner.viewRef.get() != null) {
            owner.viewRef.get().showConfig(configInfo);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        // retryCount lives on the syncer and starts at 0, so a new syncer makes at most five
        // re-fetches, six attempts in all.
        if (owner.retryCount < 5) {
            owner.configFetcher.fetchConfig(this);
            owner.retryCount++;
        } else {
            owner.dataLoaded = true;
            if (owner.viewRef != null && owner.viewRef.get() != null) {
                owner.viewRef.get().showConfigError(e);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // While a retry is pending, dataLoaded is false, so the reset and onSyncEnd wait for a
        // response or the final failure.
        if (owner.dataLoaded) {
            owner.dataLoaded = false;
            owner.loading = false;
            if (owner.viewRef != null && owner.viewRef.get() != null) {
                owner.viewRef.get().onSyncEnd();
            }
        }
    }
}
