/*
 * Starts a hot-word request whose callback reports to the listener held in view, which
 * HotKeyCallback reads directly.
 */
package com.alnedex.hmreader.app.search.presenter;

import com.alnedex.hmreader.app.search.listener.HotKeyListener;
import com.alnedex.hmreader.app.search.model.SearchApi;

public class HotKeyPresenter {

    HotKeyListener view;

    SearchApi api = new SearchApi();

    public HotKeyPresenter(HotKeyListener view) {
        this.view = view;
    }

    public void loadHotKeys() {
        api.getHotKeys(new HotKeyCallback(this));
    }

}
