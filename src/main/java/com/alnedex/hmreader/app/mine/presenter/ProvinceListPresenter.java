/*
 * Loads the province list for a ProvinceView. loadProvinces hands the Context and a new
 * ProvinceListCallback to ProvinceLoader, and results return through that callback.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.alnedex.hmreader.app.mine.data.ProvinceLoader;
import com.alnedex.hmreader.app.mine.view.ProvinceView;

/**
 * 省份信息列表视图Presenter
 */
public class ProvinceListPresenter {

    ProvinceLoader dataSource;
    ProvinceView view;

    public ProvinceListPresenter(ProvinceView view) {
        this.view = view;
        dataSource = new ProvinceLoader();
    }

    public void loadProvinces(Context context)  {
        dataSource.loadProvinceInfo(context, new ProvinceListCallback(this));
    }
}
