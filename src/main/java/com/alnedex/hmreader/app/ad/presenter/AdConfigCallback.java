/*
 * Forwards each stage of the ad-config request started by AdConfigPresenter (start, data, failure,
 * finish) to the presenter's view, but only while its weak reference still holds it. The raw
 * response text is passed to AdConfigApi for saving. On failure, if the view is still alive, this
 * same callback is handed to AdConfigApi.loadCachedAdConfigs.
 */
package com.alnedex.hmreader.app.ad.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.ad.AdManager;
import com.alnedex.hmreader.app.ad.api.AdConfigApi;
import com.alnedex.hmreader.app.bean.AppAdConfigs;

class AdConfigCallback extends ActionCallback<AppAdConfigs> {
    final AdConfigPresenter presenter;

    AdConfigCallback(AdConfigPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(AppAdConfigs appAdConfigs) {
        deliverAdConfigs(appAdConfigs);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().onRequestStarted();
        }
    }

    @Override
    public void onRawResponse(String result) {
        super.onRawResponse(result);
        AdConfigApi.saveRawAdConfigs(result);
    }

    public void deliverAdConfigs(AppAdConfigs appAdConfigs) {
        // Parsed configs are stored in the static AdManager.openScreenConfig before the view
        // check, so they are kept even after the requesting screen is gone.
        AdManager.openScreenConfig = appAdConfigs;
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().showAdConfigs(appAdConfigs);
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            AdConfigApi.loadCachedAdConfigs(this);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().onRequestFinished();
        }
    }
}
