/*
 * Passes a loaded ProvinceInfo to the presenter's ProvinceView through showProvince when a view is
 * attached. onFailure is empty, so on error the view receives no call.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.ProvinceInfo;

class ProvinceListCallback extends ActionCallback<ProvinceInfo> {
    final ProvinceListPresenter presenter;

    ProvinceListCallback(ProvinceListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(ProvinceInfo o) {
        deliverProvince((ProvinceInfo) o);
    }

    public void deliverProvince(ProvinceInfo provinceInfo) {
        if (presenter.view != null)
            presenter.view.showProvince(provinceInfo);
    }

    @Override
    public void onFailure(IflyException e) {
    }
}
