/*
 * Starts an ad-config fetch with a fresh AdConfigCallback, holding the view weakly; the callback
 * reads viewRef directly before each view call.
 */
package com.alnedex.hmreader.app.ad.presenter;

import com.alnedex.hmreader.app.ad.api.AdConfigApi;
import com.alnedex.hmreader.app.ad.view.AdConfigView;

import java.lang.ref.WeakReference;

public class AdConfigPresenter {
    WeakReference<AdConfigView> viewRef;

    public AdConfigPresenter(AdConfigView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void loadAdConfigs() {
        AdConfigApi.fetchAdConfigs(new AdConfigCallback(this));
    }
}
