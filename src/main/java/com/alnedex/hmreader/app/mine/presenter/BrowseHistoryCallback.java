/*
 * Sends the stages of a browse history query to BrowseHistoryPresenter's view: loading on start,
 * the list when one arrives, the empty view on failure and the error view on finish.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.BrowseInfo;

import java.util.List;

class BrowseHistoryCallback extends ActionCallback<List<BrowseInfo>> {
    final BrowseHistoryPresenter outer;

    BrowseHistoryCallback(BrowseHistoryPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (outer.view != null) {
            outer.view.showLoading();
        }
    }

    @Override
    public void onResponse(List<BrowseInfo> result) {
        onHistoryLoaded((List<BrowseInfo>) result);
    }

    public void onHistoryLoaded(List<BrowseInfo> history) {
        if (outer.view != null) {
            // An empty or null history only hides the loading indicator; this method shows nothing
            // in its place.
            if (ListUtils.isEmpty(history)) {
                outer.view.hideLoading();
            } else {
                outer.view.showBrowseHistory(history);
            }
        }
    }

    @Override
    public void onFailure(IflyException e) {
        // A failure goes to showEmptyView, not to an error callback.
        if (outer.view != null) {
            outer.view.showEmptyView();
        }
    }

    @Override
    public void onFinish() {
        // The base onFinish runs before the view gets showErrorView.
        super.onFinish();
        if (outer.view != null) {
            outer.view.showErrorView();
        }
    }
}
