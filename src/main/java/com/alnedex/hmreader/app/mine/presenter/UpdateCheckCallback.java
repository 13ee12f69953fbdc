/*
 * Handles an update check. onRawResponse saves the raw response text in preferences under
 * UpdateApi.getVersionKey(), and a parsed UpdateMsg is published to AppConfigHelper.updateMsg and
 * shown through the UpdateView. Start, failure and finish go to onStart4, onError and onFinish
 * when a view is attached.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.app.mine.data.UpdateApi;
import com.alnedex.hmreader.common.util.AppConfigHelper;

class UpdateCheckCallback extends ActionCallback<UpdateMsg> {
    final UpdateCheckPresenter presenter;

    UpdateCheckCallback(UpdateCheckPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(UpdateMsg o) {
        deliverUpdate((UpdateMsg) o);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter.view != null) {
            presenter.view.onStart4();
        }
    }

    @Override
    public void onRawResponse(String rawResponse) {
        PreferenceUtils.getInstance().putString(UpdateApi.getVersionKey(), rawResponse);
    }

    public void deliverUpdate(UpdateMsg updateMsg) {
        // The static updateMsg is set only when a view is attached and the message is non-null;
        // otherwise the previous value stays.
        if(presenter.view != null && updateMsg != null) {
            AppConfigHelper.updateMsg = updateMsg;
            presenter.view.showUpdate(updateMsg);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null)
            presenter.view.onError(e);
    }

    @Override
    public void onFinish() {
        if(presenter.view != null)
            presenter.view.onFinish();
    }
}
