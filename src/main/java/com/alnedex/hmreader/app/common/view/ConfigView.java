/*
 * Screen callbacks for config sync: start and end of a sync, the saved config, or the error once
 * retries run out.
 */
package com.alnedex.hmreader.app.common.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.ConfigInfo;

/**
 * 系统配置方法
 */
public interface ConfigView {
    void showConfig(ConfigInfo configInfo);

    void showConfigError(IflyException e);

    void onSyncStart();

    void onSyncEnd();
}
