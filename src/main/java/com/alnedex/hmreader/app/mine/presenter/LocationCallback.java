/*
 * Reads province and city from the raw reply of the WeChat login call started by
 * LocationPresenter. It joins them with a space and shows them through the view's showNickname.
 * The typed onResponse does nothing.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import org.json.JSONObject;

class LocationCallback extends ActionCallback {

    final LocationPresenter outer;

    LocationCallback(LocationPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        if (outer.view != null) {
            outer.view.onTaskStart();
        }
    }

    @Override
    public void onRawResponse(String result) {
        // Skips parsing when no view is attached or the reply is blank.
        if (outer.view != null && !StringUtils.isBlank(result)) {
            try {
                JSONObject locationObj = new JSONObject(result);
                // optString returns an empty string for a missing key, so a reply that lacks
                // either field shows nothing. For example, province "A" and city "B" give "A B".
                String province = locationObj.optString("province");
                String city = locationObj.optString("city");
                if (!StringUtils.isBlank(province) && !StringUtils.isBlank(city)) {
                    String location = province + " " + city;
                    outer.view.showNickname(location);
                }
            } catch (Exception e) {
                // A parse failure is reported under the error.login tag, with the parse exception
                // as its cause. The view is not told.
                String message = HMApp.getInstance().getString(R.string.login_parse_wechat_info);
                ExceptionHandler.reportError("error.login", new Exception(message, e));
            }
        }
    }

    @Override
    public void onResponse(Object result) {

    }

    @Override
    public void onFailure(IflyException e) {
        if (outer.view != null) {
            outer.view.onError(e);
        }
    }

    @Override
    public void onFinish() {
        if (outer.view != null) {
            outer.view.onFinish();
        }
    }
}
