/*
 * Runs once a user id is available: it sends the two location strings to LocationApi with a
 * LocationSubmitCallback, then shows a toast naming both values. The toast is shown right after
 * the request is sent, so it appears before the result toast.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.widget.Toast;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.mine.data.LocationApi;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;

class LocationSubmitTask implements UserIdCallback2 {

    final DebugActivity activity;
    final String locationFirst;
    final String locationSecond;

    LocationSubmitTask(DebugActivity activity, String locationFirst, String locationSecond) {
        this.activity = activity;
        this.locationFirst = locationFirst;
        this.locationSecond = locationSecond;
    }

    @Override
    public void execute(String userId) {
        // The userId argument is not passed to the query.
        new LocationApi().queryLocation(locationFirst, locationSecond, new LocationSubmitCallback(this));
        Toast.makeText(activity, "正在提交位置信息: [" + locationFirst + " - " + locationSecond + "]",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {

    }
}
