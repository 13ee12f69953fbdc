/*
 * Feeds loaded push messages to a PushMessageView. onStart calls super, then showLoading. A
 * non-empty list goes to showMessages, while an empty one, as judged by ListUtils.isEmpty, only
 * hides loading. A failure shows the empty view, and onFinish calls super and then showErrorView
 * on every finish while a view is attached.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.PushMessageInfo;

import java.util.List;

class PushMessageCallback extends ActionCallback<List<PushMessageInfo>> {
    final PushMessagePresenter presenter;

    PushMessageCallback(PushMessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(List<PushMessageInfo> o) {
        deliverMessages((List<PushMessageInfo>) o);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (presenter.view != null) {
            presenter.view.showLoading();
        }
    }

    public void deliverMessages(List<PushMessageInfo> messages) {
        if (presenter.view != null) {
            if (ListUtils.isEmpty(messages)) {
                presenter.view.hideLoading();
            } else {
                presenter.view.showMessages(messages);
            }
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            presenter.view.showEmptyView();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (presenter.view != null) {
            presenter.view.showErrorView();
        }
    }
}
