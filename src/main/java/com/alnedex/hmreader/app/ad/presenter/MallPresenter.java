/*
 * Starts a mall fetch through MallApi with a new MallCallback per call, keeping the view only
 * weakly so it can be collected meanwhile.
 */
package com.alnedex.hmreader.app.ad.presenter;

import com.alnedex.hmreader.app.ad.api.MallApi;
import com.alnedex.hmreader.app.ad.view.MallView;

import java.lang.ref.WeakReference;

public class MallPresenter {
    WeakReference<MallView> viewRef;

    public MallPresenter(MallView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void loadMall() {
        MallApi.fetchMall(new MallCallback(this));
    }
}
