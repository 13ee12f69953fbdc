/*
 * Routes the suggestion result to the SuggestPresenter's listener. A list goes to
 * onSuggestsLoaded, a failure calls onLoadStart, and onFinish calls onLoadEnd. Every path skips
 * the listener when the presenter's view is null.
 */
package com.alnedex.hmreader.app.search.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.search.bean.SuggestInfo;

import java.util.List;

class SuggestCallback extends ActionCallback<List<SuggestInfo>> {

    final SuggestPresenter presenter;

    SuggestCallback(SuggestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(List<SuggestInfo> response) {
        showSuggestions(response);
    }

    public void showSuggestions(List<SuggestInfo> suggestInfos) {
        if (presenter.view != null) {
            presenter.view.onSuggestsLoaded(suggestInfos);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            presenter.view.onLoadStart();
        }
    }

    @Override
    public void onFinish() {
        // The base onFinish runs before the view is told that loading ended.
        super.onFinish();
        if (presenter.view != null) {
            presenter.view.onLoadEnd();
        }
    }

}
