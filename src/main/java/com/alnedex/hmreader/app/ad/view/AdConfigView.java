/*
 * Receives the ad-config request's start, loaded configs and finish from AdConfigCallback.
 */
package com.alnedex.hmreader.app.ad.view;

import com.alnedex.hmreader.app.bean.AppAdConfigs;

public interface AdConfigView {
    void showAdConfigs(AppAdConfigs adConfigs);

    void onRequestStarted();

    void onRequestFinished();
}
