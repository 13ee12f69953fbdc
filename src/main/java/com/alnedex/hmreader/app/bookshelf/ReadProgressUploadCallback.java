/*
 * Acts as the UserIdResolver callback for BookShelfModel.uploadReadProgress: once a user ID is
 * resolved it sends a PUT to the shelf-update URL with the given progress params, such as those
 * from buildProgressParams, and results go to the callback with no parser set; a failed lookup
 * reports onFailure then onFinish.
 */
package com.alnedex.hmreader.app.bookshelf;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

import java.util.Map;

class ReadProgressUploadCallback implements UserIdCallback2 {

    final ActionCallback callback;

    final BookShelfModel model;

    final Map params;

    ReadProgressUploadCallback(
            BookShelfModel model, Map params, ActionCallback callback) {
        this.model = model;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void execute(String userId) {
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .put()
                .setUrl(UrlConfig.getShelfUpdateUrl())
                .setParams(params)
                .setCallback(callback));
    }

    @Override
    public void onQueryUserIdFailed(IflyException exception) {
        // A null callback skips the failure report entirely.
        if (callback != null) {
            callback.onFailure(exception);
            callback.onFinish();
        }
    }

}
