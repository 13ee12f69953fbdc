/*
 * Starts the system config sync for a ConfigView and holds the state its ConfigCallback reads and
 * writes: the view, the fetcher, the retry count and the loaded and loading flags. fillDefaults
 * patches empty batch scopes before the config is saved.
 */
package com.alnedex.hmreader.app.common.presenter;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.app.common.model.ConfigFetcher;
import com.alnedex.hmreader.app.common.view.ConfigView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 系统配置同步类
 */
public class ConfigSyncer {

    /**
     * Weak, so a pending request does not keep the view alive; callbacks check get() for null.
     */
    WeakReference<ConfigView> viewRef;
    ConfigFetcher configFetcher;
    int retryCount;
    boolean dataLoaded = false;
    boolean loading = false;

    public ConfigSyncer(ConfigView view) {
        viewRef = new WeakReference<>(view);
        configFetcher = new ConfigFetcher();
    }

    public void sync() {
        ConfigCallback callback = new ConfigCallback(this);
        configFetcher.fetchConfig(callback);
    }

    /**
     * 填充默认配置信息
     */
    public static void fillDefaults(ConfigInfo configInfo) {
        // Changes the given object in place; a null or empty array becomes {50, 100}.
        if (configInfo.batchDownChapterScope == null || configInfo.batchDownChapterScope.length == 0) {
            configInfo.batchDownChapterScope = new int[]{50, 100};
        }
        // A missing or empty list becomes three entries, 30, 50 and 100, each with 1.0F.
        if (ListUtils.isEmpty(configInfo.batchOrderChapterScope)) {
            configInfo.batchOrderChapterScope = new ArrayList<>();
            ConfigInfo.BatchOrderChapterScope scope1 = new ConfigInfo.BatchOrderChapterScope(30, 1.0F);
            ConfigInfo.BatchOrderChapterScope scope2 = new ConfigInfo.BatchOrderChapterScope(50, 1.0F);
            ConfigInfo.BatchOrderChapterScope scope3 = new ConfigInfo.BatchOrderChapterScope(100, 1.0F);
            configInfo.batchOrderChapterScope.add(scope1);
            configInfo.batchOrderChapterScope.add(scope2);
            configInfo.batchOrderChapterScope.add(scope3);
        }
    }
}
