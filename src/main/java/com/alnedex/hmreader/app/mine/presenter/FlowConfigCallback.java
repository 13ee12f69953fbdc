/*
 * Shows a fetched flow config in FlowConfigPresenter's view. It also stores the raw response text
 * in preferences under FlowConfigHelper's flow config key.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.FlowMsg;
import com.alnedex.hmreader.app.mine.data.FlowConfigHelper;

class FlowConfigCallback extends ActionCallback<FlowMsg> {
    final FlowConfigPresenter outer;

    FlowConfigCallback(FlowConfigPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        // Unlike the article callbacks, this override and onFinish do not call the base method.
        if (outer.view != null) {
            outer.view.showLoading();
        }
    }

    @Override
    public void onResponse(FlowMsg result) {
        onConfigLoaded((FlowMsg) result);
    }

    public void onConfigLoaded(FlowMsg config) {
        // A null config is ignored, so in that case the view gets only the loading and hiding
        // calls.
        if (outer.view != null && config != null) {
            outer.view.showFlowMsg(config);
        }
    }

    @Override
    public void onRawResponse(String result) {
        // The raw text is written exactly as it arrived; nothing here checks that it is valid.
        super.onRawResponse(result);
        PreferenceUtils.getInstance().putString(FlowConfigHelper.getFlowConfigKey(), result);
    }

    @Override
    public void onFailure(IflyException e) {
        if (outer.view != null) {
            outer.view.onError(e);
        }
    }

    @Override
    public void onFinish() {
        if (outer.view != null) {
            outer.view.hideLoading();
        }
    }
}
