/*
 * Forwards the hot-word result to the HotKeyPresenter's listener: a list goes to onHotKeysLoaded
 * and a failure calls onLoadStart2. Both paths do nothing when that view is null.
 */
package com.alnedex.hmreader.app.search.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.search.bean.HotKeyInfo;

import java.util.List;

class HotKeyCallback extends ActionCallback<List<HotKeyInfo>> {

    final HotKeyPresenter presenter;

    HotKeyCallback(HotKeyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(List<HotKeyInfo> response) {
        showHotKeys(response);
    }

    public void showHotKeys(List<HotKeyInfo> hotKeyInfos) {
        if (presenter.view != null) {
            presenter.view.onHotKeysLoaded(hotKeyInfos);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        // The exception itself is not passed on, so the listener only learns that loading failed.
        if (presenter.view != null) {
            presenter.view.onLoadStart2();
        }
    }
}
