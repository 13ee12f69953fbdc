/*
 * Reads the bundled province.json asset through a new LocalFileManager and delivers a ProvinceInfo
 * to the callback; the context is needed to open assets.
 */
package com.alnedex.hmreader.app.mine.data;

import android.content.Context;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.LocalFileManager;
import com.alnedex.hmreader.app.bean.ProvinceInfo;

public class ProvinceLoader {

    public void loadProvinceInfo(Context context, ActionCallback<ProvinceInfo> callback) {
        LocalFileManager manager = LocalFileManager.newInstance();
        manager.asset("province.json")
                .context(context)
                .provinceCallback(callback);
    }
}
