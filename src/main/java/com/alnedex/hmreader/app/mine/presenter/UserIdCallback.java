/*
 * Obtains a user id by uploading the phone list, stores it, and retries through the same callback
 * on failure. The fetching and fetched flags live on the UserIdFetcher, so all retries share them.
 * onStart notifies the view only on the first attempt. onFinish resets both flags and notifies the
 * view only once an id has been delivered or retries have run out.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.text.TextUtils;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.user.UserManager;

class UserIdCallback extends ActionCallback<String> {
    final UserIdFetcher fetcher;
    final String userId;

    UserIdCallback(UserIdFetcher fetcher, String userId) {
        this.fetcher = fetcher;
        this.userId = userId;
    }

    @Override
    public void onResponse(String o) {
        deliverUserId((String) o);
    }

    @Override
    public void onStart() {
        if (!fetcher.fetching) {
            if (fetcher.view != null && fetcher.view.get() != null)
                fetcher.view.get().onRequestStart();
            fetcher.fetching = true;
        }
    }

    public void deliverUserId(String userId) {
        fetcher.fetched = true;

        // An empty id is still passed to showCode, but only a non-empty one is saved under
        // "app_user_id" and set as the visitor id.
        if (!TextUtils.isEmpty(userId)) {
            PreferenceUtils.getInstance().putString("app_user_id", userId);
            UserManager.getInstance().setVisitorId(userId);
        }

        if (fetcher.view != null && fetcher.view.get() != null)
            fetcher.view.get().showCode(userId);
    }

    @Override
    public void onFailure(IflyException e) {
        // retry up to five times before falling back to the placeholder id
        if (fetcher.retryCount < 5) {
            // retryCount is kept on the fetcher. Failures at counts 0 to 4 retry, so up to six
            // uploads run before the fallback id is stored.
            fetcher.retryCount++;
            fetcher.dataSource.uploadPhoneList(this, userId);
        } else {
            fetcher.fetched = true;
            PreferenceUtils.getInstance().putString("app_user_id", "000000000000");
            if (fetcher.view != null && fetcher.view.get() != null)
                fetcher.view.get().onError(e);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fetcher.fetched) {
            fetcher.fetched = false;
            fetcher.fetching = false;

            if (fetcher.view != null && fetcher.view.get() != null)
                fetcher.view.get().onFinish();
        }
    }
}
