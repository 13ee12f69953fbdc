/*
 * Handles the result of a location query started from the debug screen by showing a toast. On a
 * response it first sets HMApp.locationEnabled to false, then picks the message from isVT9Charge.
 * A null result takes the second branch. A failure logs the message under the DebugActivity tag
 * and shows a failure toast.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.widget.Toast;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.LocationInfo;
import com.alnedex.hmreader.common.base.HMApp;

class LocationSubmitCallback extends ActionCallback<LocationInfo> {

    final LocationSubmitTask parent;

    LocationSubmitCallback(LocationSubmitTask parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(LocationInfo result) {
        showResult((LocationInfo) result);
    }

    public void showResult(LocationInfo locationInfo) {
        HMApp.locationEnabled = false;
        if (locationInfo != null && locationInfo.isVT9Charge()) {
            Toast.makeText(parent.activity, "提交位置信息成功, 当前是VT9区域", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(parent.activity, "提交位置信息成功, 当前不是VT9区域", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        Logging.d("DebugActivity", e.getMessage());
        Toast.makeText(parent.activity, "提交位置信息失败, 当前不是VT9区域", Toast.LENGTH_LONG).show();
    }
}
